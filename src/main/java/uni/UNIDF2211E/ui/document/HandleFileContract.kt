package uni.UNIDF2211E.ui.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * 选择文件夹: opens HandleFileActivity with the options the caller fills in and returns the picked
 * uri, or a null uri when nothing was picked.
 */
class HandleFileContract : ActivityResultContract<((HandleFileContract.Options) -> Unit)?, HandleFileContract.Result>() {

    override fun createIntent(context: Context, input: ((Options) -> Unit)?): Intent {
        val options = Options()
        input?.invoke(options)
        return Intent(context, HandleFileActivity::class.java)
            .putExtra("title", options.title)
            .putExtra("mode", options.mode)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        if (resultCode == Activity.RESULT_OK) {
            return Result(intent?.data)
        }
        return Result(null)
    }

    /**
     * title is shown as the screen title while the picker is open; every mode picks a folder
     * through the system picker.
     */
    class Options {
        var title: String? = null
        var mode: Int = 0
    }

    class Result(@JvmField val uri: Uri?)
}
