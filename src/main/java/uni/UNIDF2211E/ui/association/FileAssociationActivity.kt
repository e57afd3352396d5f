/*
 * Handles a file opened with this app. onActivityCreated shows the loading view, registers
 * observers on four of the view model's LiveData fields, and hands the intent's URI to
 * dispatchIndex, or finishes if there is none. selectTreeLauncher handles the user's choice of a
 * books folder: the chosen tree URI is stored in AppConfig.booksUrl, and ImportFileAction runs
 * with it and the pending file URI.
 */
package uni.UNIDF2211E.ui.association

import android.os.Bundle
import androidx.activity.viewModels
import app.api.AppConfig
import app.dispatch2.ImportFileAction
import app.dispatch2.ImportObserver
import app.dispatch2.IntentObserver
import app.dispatch2.ObserverDispatcher
import app.dispatch2.SwitchObserver
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityFileAssociationBinding
import uni.UNIDF2211E.ui.document.HandleFileContract

/** 用本应用打开文件：txt 加入书架后打开阅读，json 按替换规则导入 */
class FileAssociationActivity :
    VMFullBaseActivity<ActivityFileAssociationBinding, FileAssociationViewModel>() {

    override val binding by lazy { ActivityFileAssociationBinding.inflate(layoutInflater) }
    val viewModel by viewModels<FileAssociationViewModel>()

    /** 选书籍文件夹：选好后记下，再把打开的文件复制进去导入 */
    @JvmField
    val selectTreeLauncher = registerForActivityResult(HandleFileContract()) { result ->
        val treeUri = result.uri
        val fileUri = viewModel.importBookLiveData.value
        // Without a chosen folder or a pending book file there is nothing to import, so the
        // activity simply closes.
        if (treeUri == null || fileUri == null) {
            finish()
            return@registerForActivityResult
        }
        // The folder is stored before the import starts, so the choice is kept even if the import
        // then fails.
        AppConfig.booksUrl = treeUri.toString()
        launch { ImportFileAction(treeUri, this@FileAssociationActivity, fileUri, null).invoke(this) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.loading.show()
        // Observers are attached before dispatchIndex runs, so every result it posts has a
        // receiver.
        viewModel.importBookLiveData.observe(this, ObserverDispatcher(this, 0))
        viewModel.errorLive.observe(this, SwitchObserver(this, 0))
        viewModel.successLive.observe(this, IntentObserver(this, 0))
        viewModel.importReplaceRuleLive.observe(this, ImportObserver(this, 0))
        val uri = intent.data
        if (uri == null) {
            finish()
        } else {
            viewModel.dispatchIndex(uri)
        }
    }
}
