/*
 * When the backup job finishes, its Unit result is ignored and the backup-success string is shown
 * as a toast through the application instance.
 */
package backup

import com.example.flutter_utilapp.R
import kotlinx.coroutines.CoroutineScope
import pg.ToastUtils
import uni.UNIDF2211E.App
import kotlin.coroutines.Continuation

class BackupPathSuccessTask(c: Continuation<*>?) : suspend (CoroutineScope, Unit) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, result: Unit) {
        ToastUtils.showToast(App.instance!!, R.string.backup_success)
    }
}
