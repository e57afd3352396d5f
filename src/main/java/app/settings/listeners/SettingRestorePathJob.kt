/*
 * Restores data from a path using the application context.
 */
package app.settings.listeners

import backup.RestoreService
import uni.UNIDF2211E.App

suspend fun restoreFromPath(path: String) {
    RestoreService.restoreFromPath(App.instance!!, path)
}
