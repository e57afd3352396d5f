package androidx.constraintlayout.core.state

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import app.api.AppConfig
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.document.HandleFileContract

/**
 * Holder of a screen-independent file-result callback: [callback] keeps the picked backup folder. The
 * read and write grant is persisted so the folder stays usable after a restart, and the uri is
 * stored as the backup location (pref backupUri) that the backup buttons read.
 */
class BackupFolderResult {
    companion object {
        @JvmField
        val callback = ActivityResultCallback<HandleFileContract.Result> { result ->
            result.uri?.let { uri ->
                App.instance!!.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                AppConfig.backupPath = uri.toString()
            }
        }
    }
}
