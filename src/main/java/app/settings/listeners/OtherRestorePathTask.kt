/*
 * Suspending task that restores data from the given path string through
 * RestoreService.restoreFromPath.
 */
package app.settings.listeners

import backup.RestoreService
import uni.UNIDF2211E.App

class OtherRestorePathTask(private val path: String) {
    suspend operator fun invoke() {
        RestoreService.restoreFromPath(App.instance!!, path)
    }
}
