package app.settings.listeners

import coroutine.Job
import uni.UNIDF2211E.ui.config.BackupConfigActivity

/**
 * Runs once storage access is granted: backs up into the stored folder path.
 */
class StoragePermissionGrantedAction(
    private val path: String,
    private val activity: BackupConfigActivity,
) : () -> Unit {
    override fun invoke() {
        val job = Job.launch(block = BackupBlock(activity, path, null))
        job.successCallback = Job.Callback(null, BackupSuccessBlock(null))
        job.errorCallback = Job.Callback(null, BackupErrorBlock(activity, null))
    }
}
