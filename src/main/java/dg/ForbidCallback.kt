/*
 * OkHttp callback for forbid.json. A successful response whose body parses as a JSON object sets
 * the "forbid" flag in system_config, and a missing key stores false. A failed call, a bad status
 * or a body that isn't JSON leaves the stored flag untouched.
 */
package dg

import android.content.Context
import androidx.core.content.edit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import uni.UNIDF2211E.App
import java.io.IOException

/** forbid.json：是否停用本应用 */
class ForbidCallback : Callback {

    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) return
            // A null body throws inside runCatching, so it is handled like a parse error.
            val json = runCatching { JSONObject(it.body!!.string()) }.getOrNull() ?: return
            App.instance!!.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit {
                putBoolean("forbid", json.optBoolean("forbid", false))
            }
        }
    }
}
