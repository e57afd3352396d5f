/*
 * Lists every replace rule and routes the adapter's callbacks: switch changes go to the view model
 * as updates, and taps open the edit screen through a result launcher. The rule table flow feeds
 * the adapter on each change, so edits, imports and deletions appear without a manual reload. A
 * popup offers two import paths. One reads a local document to text and hands it to an import
 * dialog. The other opens a dialog for network addresses, whose selection goes to ListCallback.
 * Buttons are wired in initListener with listener objects that each receive this activity and a
 * number.
 */
package uni.UNIDF2211E.ui.replace

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch.ListCallback
import app.dispatch.ResultCallback
import app.dispatch2.ClickDispatcher4
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import app.ui.popup.ReplacePopupWindow
import dialog.ImportRuleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import pg.ToastUtils
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.databinding.ActivityReplaceRuleBinding
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity
import util.UriUtils
import utils.ImportDialogLauncher

/**
 * 替换规则管理：新建、编辑、启用开关、全选删除、分组、从本地文件或网络导入
 */
@Suppress("UNCHECKED_CAST")
class ReplaceRuleActivity : VMFullBaseActivity<ActivityReplaceRuleBinding, ReplaceRuleViewModel>(),
    ReplaceRuleAdapter.CallBack, ReplacePopupWindow.ReplaceListener {

    override val binding by lazy { ActivityReplaceRuleBinding.inflate(layoutInflater) }

    val viewModel by viewModels<ReplaceRuleViewModel>()

    lateinit var adapter: ReplaceRuleAdapter

    /** 网络导入输入过的地址，存在 ACache 的这个键下 */
    @JvmField
    val cacheKey = "replaceRuleRecordKey"

    /**
     * Both launchers are fields because result launchers have to be registered before the activity
     * reaches the started state.
     */
    private val editResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
        )

    private val importFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        // Reading the file and showing the dialog share one try block, so a failure in either ends
        // in a toast with the exception message instead of a crash.
        try {
            val text = UriUtils.readText(this, uri)
            ImportDialogLauncher.show(this, ImportReplaceRuleDialog(text, false))
        } catch (e: Exception) {
            ToastUtils.showToast(this, "readTextError:${e.localizedMessage}")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // adapter is lateinit and initData's collector calls setItems on it, so it has to be
        // assigned before collection starts.
        adapter = ReplaceRuleAdapter(this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        launch {
            appDb.replaceRuleDao.flowAll().flowOn(Dispatchers.IO).collect {
                adapter.setItems(it)
            }
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(ClickDispatcher4(this, 18))
        binding.ivMore.setOnClickListener(ClickHandler(this, 20))
        binding.llAll.setOnClickListener(ActionClickListener(this, 20))
        binding.tvDelete.setOnClickListener(ClickActionHandler(this, 17))
    }

    fun addRule() {
        // newIntent without an id opens the editor for a new rule; the editor's result goes to the
        // callback registered in editResult.
        editResult.launch(ReplaceEditActivity.newIntent(this))
    }

    fun showImportMenu() {
        // This activity implements ReplacePopupWindow.ReplaceListener, which supplies
        // onImportByLocal and onImportByNet below.
        ReplacePopupWindow(this, this).showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    fun showGroupManage() {
        ImportDialogLauncher.show(this, GroupManageDialog())
    }

    override fun update(vararg rule: ReplaceRule) {
        viewModel.update(*rule)
    }

    override fun edit(rule: ReplaceRule) {
        // Passes the id and isReplace so that the editor can load the stored rule by id.
        editResult.launch(ReplaceEditActivity.newIntent(this, rule.id, rule.isReplace))
    }

    override fun onImportByLocal() {
        // The MIME list makes the picker offer plain text and JSON files.
        importFile.launch(arrayOf("text/*", "application/json"))
    }

    override fun onImportByNet() {
        val dialog = ImportRuleDialog(this)
        dialog.setOnSelectListener(ListCallback(this))
        dialog.show()
    }
}
