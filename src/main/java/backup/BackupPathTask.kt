package backup

import kotlinx.coroutines.CoroutineScope
import ud.BackupService
import uni.UNIDF2211E.App
import kotlin.coroutines.Continuation

/**
 * Manual backup into the picked folder path; a failure reaches the job's error callback.
 */
class BackupPathTask(private val path: String, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackupService.backup(App.instance!!, path, isAuto = false)
    }
}
