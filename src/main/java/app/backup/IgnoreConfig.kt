package app.backup

import android.content.Context
import org.json.JSONObject
import uni.UNIDF2211E.App

/**
 * Which parts of a backup a restore leaves out: ignoreMap holds true for each key of keys to
 * skip. The map is kept in the default preferences under prefKey.
 */
class IgnoreConfig(
    @JvmField val keys: Array<String>,
    private val prefKey: String,
) {

    val ignoreMap: HashMap<String, Boolean> by lazy {
        val map = HashMap<String, Boolean>()
        prefs().getString(prefKey, null)?.let { json ->
            val stored = JSONObject(json)
            stored.keys().forEach { map[it] = stored.optBoolean(it) }
        }
        map
    }

    fun isIgnored(key: String): Boolean = ignoreMap[key] == true

    fun saveIgnoreMap() {
        prefs().edit().putString(prefKey, JSONObject(ignoreMap as Map<*, *>).toString()).apply()
    }

    private fun prefs() = App.instance!!.let {
        it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
