package mediasource

import androidx.activity.result.ActivityResultCallback
import app.settings.listeners.OtherRestoreUriTask
import coroutine.Job
import uni.UNIDF2211E.ui.document.HandleFileContract

/**
 * File-result callback of the appearance screen: restores the backup in the picked folder.
 */
object FileResultCallbacks {
    @JvmField
    val callback = ActivityResultCallback<HandleFileContract.Result> { result ->
        val uri = result.uri ?: return@ActivityResultCallback
        Job.launch { OtherRestoreUriTask(uri)() }
    }
}
