/*
 * Lets the user set up backups and restores. WebDAV address, account, password and folder fields
 * write each edit straight into MoreConfigStore. A user-picked backup folder Uri is kept with
 * lasting read and write access, and restores run through RestoreService on a Job with toast
 * feedback. initViews fills the fields and the backup-folder label from stored values, and
 * initListeners wires the buttons, the text watchers and the progress-sync switch. updateBackupUri
 * refreshes the label from the stored Uri, both at start and after a new folder is picked.
 */
package uni.UNIDF2211E.ui.config

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.settings.listeners.MainSettingSwitchListener
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickHandler
import app.listeners.ActionClickListener as ClickAction
import app.api.AppConfig
import backup.RestoreService
import com.bumptech.glide.Helpers
import coroutine.Job
import utils.MoreConfigStore
import pg.ToastUtils
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityBackupConfigBinding
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible
import uni.UNIDF2211E.utils.viewBinding

class BackupConfigActivity : BaseActivity<ActivityBackupConfigBinding>() {
    companion object{
        const val DEFAULT_MODE = 0

    }

    override fun needsUpdateCheck(): Boolean = true

    override val binding by viewBinding(ActivityBackupConfigBinding::inflate)

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the activity is started. This one persists the picked tree Uri and its access grant
     * so that later backups can still write there after a restart.
     */
    @JvmField
    val selectFolderLauncher = registerForActivityResult(HandleFileContract(HandleFileContract.DIR)) {
        it.uri?.let { uri ->
            // 持久化权限，确保跨重启可访问
            contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            // 存储为字符串（用于 UI 显示或备份）
            MoreConfigStore.putString(this,"backupUri",uri.toString())
            updateBackupUri()
        }
    }
    @JvmField
    val restoreDirLauncher = registerForActivityResult(HandleFileContract(HandleFileContract.DIR)) {
        it.uri?.let { uri ->
            restoreFromContentUri(uri)
        }
    }
    private val importLauncher = registerForActivityResult(HandleFileContract()) {
    }

    override fun initPage(savedInstanceState: Bundle?){

    }
    @JvmField
    val exportLauncher = registerForActivityResult(HandleFileContract(HandleFileContract.DIR)) {
        it.uri?.let { uri -> Job.launch { Helpers.importOldData(this@BackupConfigActivity, uri) } }
    }
    /**
     * Restores the backup in the picked folder.
     */
    fun restoreFromContentUri(uri: Uri) {
        // The tree Uri is passed on in its string form, the same form that a typed path or the
        // stored web_dav_url takes.
        restoreFromUrl(uri.toString())
    }

    /**
     * Restores the backup found at url (a folder path or tree uri); nothing is restored without one.
     */
    fun restoreFromUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showToast(this, "请先设置备份地址")
            return
        }
        // RestoreService does the work inside Job.launch; the success and error callbacks show the
        // toast, and the error one puts the exception message on a second line.
        Job.launch { RestoreService.restoreFromPath(this@BackupConfigActivity, url) }
            .onSuccess { ToastUtils.showToast(this@BackupConfigActivity, "恢复成功") }
            .onError { ToastUtils.showToast(this@BackupConfigActivity, "恢复出错\n${it.localizedMessage}") }
    }

    fun updateBackupUri() {
        // Only a missing key hides the label; a stored empty string still shows it, with blank
        // text.
        val get:String? = MoreConfigStore[this,"backupUri",null]
        if (get == null) {
            binding.tvBackupUri.gone()
        } else {
            binding.tvBackupUri.visible()
            binding.tvBackupUri.text = MoreConfigStore[this,"backupUri",null].toString()
        }
    }

    override fun initViews() {
        // Each stored WebDAV value is copied into its field only when the key exists, so a field
        // with no stored value keeps the text the layout gave it.
        if (MoreConfigStore[this,"web_dav_url",null] != null) {
            binding.webDavUrl.setText(MoreConfigStore[this,"web_dav_url",null].toString())
        }
        if (MoreConfigStore[this,"web_dav_account",null] != null) {
            binding.webDavAccount.setText(MoreConfigStore[this,"web_dav_account",null].toString())
        }
        if (MoreConfigStore[this,"web_dav_password",null] != null) {
            binding.webDavPassword.setText(MoreConfigStore[this,"web_dav_password",null].toString())
        }
        if (AppConfig.webDavDir != null) {
            binding.webDavDir.setText(AppConfig.webDavDir)
        }
        binding.syncBookProgress.isChecked = AppConfig.syncBookProgress

        updateBackupUri()
    }

    override fun initListeners() {
        // The buttons below hand their clicks to listener objects built with this activity and a
        // numeric code; what each code does is decided inside those classes.
        binding.ivBack.setOnClickListener(ActionClickListener(this, 14))
        // A long press restores straight from the stored web_dav_url. Returning true consumes the
        // press, so the plain click listener set on the same view below does not also fire.
        binding.webDavRestore.setOnLongClickListener {
            restoreFromUrl(MoreConfigStore[this,"web_dav_url",null])
            return@setOnLongClickListener true
        }
        binding.backupUri.setOnClickListener(ClickHandler(this, 11))
        binding.importOld.setOnClickListener(ClickAction(this, 14))
        binding.restoreIgnore.setOnClickListener(ClickDispatcher(this, 11))
        binding.webDavBackup.setOnClickListener(ClickDispatcher3(this, 11))
        binding.webDavRestore.setOnClickListener(ClickDispatcher2(this, 14))
        // Each watcher saves the whole current text on every edit, so the store follows the field
        // without a separate save action; only afterTextChanged does any work.
        binding.webDavUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                MoreConfigStore.putString(this@BackupConfigActivity,"web_dav_url",s.toString())
            }
        })

        binding.webDavAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                MoreConfigStore.putString(this@BackupConfigActivity,"web_dav_account",s.toString())
            }
        })

        binding.webDavPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                MoreConfigStore.putString(this@BackupConfigActivity,"web_dav_password",s.toString())
            }
        })
        binding.webDavDir.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                MoreConfigStore.putString(this@BackupConfigActivity,"webDavDir",s.toString())
            }
        })
        // Changes to the switch go to a shared listener rather than being written here.
        binding.syncBookProgress.setOnCheckedChangeListener(MainSettingSwitchListener.SYNC_PROGRESS)


    }


}
