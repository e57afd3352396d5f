package uni.UNIDF2211E.ui.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * 选择文件: opens HandleFileActivity with the options the caller fills in and returns the picked
 * uri, or a null uri when nothing was picked. A launch without options picks with defaultMode.
 */
class HandleFileContract(private val defaultMode: Int = FILE) :
    ActivityResultContract<((HandleFileContract.Options) -> Unit)?, HandleFileContract.Result>() {

    override fun createIntent(context: Context, input: ((Options) -> Unit)?): Intent {
        val options = Options()
        options.mode = defaultMode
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
     * title is shown as the screen title while the picker is open; mode FILE picks one file,
     * DIR a folder.
     */
    class Options {
        var title: String? = null
        var mode: Int = FILE
    }

    class Result(@JvmField val uri: Uri?)

    companion object {
        const val FILE = 0
        const val DIR = 2
    }
}
