/*
 * Starts a non-automatic backup to the given path with the fragment's context, so the fragment
 * must be attached.
 */
package app.settings.listeners

import ud.BackupService
import uni.UNIDF2211E.ui.config.BackupConfigFragment

suspend fun backupFragment(fragment: BackupConfigFragment, path: String) {
    BackupService.backup(fragment.requireContext(), path, isAuto = false)
}
