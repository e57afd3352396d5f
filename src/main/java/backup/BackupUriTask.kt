package backup

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import ud.BackupService
import uni.UNIDF2211E.App
import kotlin.coroutines.Continuation

/**
 * Manual backup into the picked tree uri; a failure reaches the job's error callback.
 */
class BackupUriTask(private val uri: Uri, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackupService.backup(App.instance!!, uri.toString(), isAuto = false)
    }
}
