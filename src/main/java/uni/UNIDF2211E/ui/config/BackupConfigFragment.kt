package uni.UNIDF2211E.ui.config

import androidx.fragment.app.Fragment

/**
 * Host type of the backup screen's fragment callbacks (backupFragment, onBackupFragmentError,
 * BackupConfigErrorHandler), which use its context and strings.
 */
class BackupConfigFragment : Fragment()
