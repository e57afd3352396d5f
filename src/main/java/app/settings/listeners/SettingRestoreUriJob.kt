/*
 * Restores data from a Uri by passing its string form as the path.
 */
package app.settings.listeners

import android.net.Uri
import backup.RestoreService
import uni.UNIDF2211E.App

suspend fun restoreFromUri(uri: Uri) {
    RestoreService.restoreFromPath(App.instance!!, uri.toString())
}
