package uni.UNIDF2211E.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks an image with the system picker. The input is a request code the caller uses to tell its
 * pickers apart; it comes back in the result with the picked uri (null when nothing was picked).
 */
class SelectImageContract : ActivityResultContract<Int?, SelectImageContract.Result>() {

    private var requestCode: Int? = null

    override fun createIntent(context: Context, input: Int?): Intent {
        requestCode = input
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        val uri = if (resultCode == Activity.RESULT_OK) intent?.data else null
        return Result(uri, requestCode)
    }

    class Result(@JvmField val uri: Uri?, @JvmField val requestCode: Int?)
}
