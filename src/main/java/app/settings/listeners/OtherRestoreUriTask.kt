/*
 * Suspending task that restores from a Uri by passing its string form to
 * RestoreService.restoreFromPath.
 */
package app.settings.listeners

import android.net.Uri
import backup.RestoreService
import uni.UNIDF2211E.App

class OtherRestoreUriTask(private val uri: Uri) {
    suspend operator fun invoke() {
        RestoreService.restoreFromPath(App.instance!!, uri.toString())
    }
}
