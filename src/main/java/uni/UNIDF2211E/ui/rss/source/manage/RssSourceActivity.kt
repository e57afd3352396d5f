/*
 * Manages RSS sources. The source table flow fills the adapter. Adapter callbacks for enable
 * changes, pin to top and delete go straight to the view model. Import from a file, QR scan and
 * export to a folder each use a result launcher registered at construction, and their results go
 * to listener objects that receive this activity. The activity reports RESULT_OK from the start,
 * so its caller sees OK however the screen is left.
 */
package uni.UNIDF2211E.ui.rss.source.manage

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.CallbackDispatcher
import app.dispatch.ListCallback
import app.dispatch.MultiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RssSource
import uni.UNIDF2211E.databinding.ActivityRssSourceBinding
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.ui.qrcode.QrCodeResult
import utils.ImportDialogLauncher

/**
 * 订阅源管理：启用开关、置顶、删除、分组改名，从文件或二维码导入，导出到文件夹
 */
@Suppress("UNCHECKED_CAST")
class RssSourceActivity : VMFullBaseActivity<ActivityRssSourceBinding, RssSourceViewModel>(),
    RssSourceAdapter.CallBack {

    override val binding by lazy { ActivityRssSourceBinding.inflate(layoutInflater) }

    val viewModel by viewModels<RssSourceViewModel>()

    private lateinit var adapter: RssSourceAdapter

    /**
     * The launchers are fields because result launchers have to be registered before the activity
     * reaches the started state.
     */
    private val importFile = registerForActivityResult(
        HandleFileContract(), CallbackDispatcher(this, 3) as ActivityResultCallback<HandleFileContract.Result>
    )
    private val qrCode = registerForActivityResult(QrCodeResult(), ListCallback(this) as ActivityResultCallback<String?>)
    private val exportDir = registerForActivityResult(
        HandleFileContract(), MultiCallback(this, 9) as ActivityResultCallback<HandleFileContract.Result>
    )

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // 订阅页按结果 OK 重新载入订阅源
        setResult(RESULT_OK)
        adapter = RssSourceAdapter(this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        launch {
            // Collection runs on the main thread, while flowOn moves the database work to IO.
            appDb.rssSourceDao.flowAll().flowOn(Dispatchers.IO).collect {
                adapter.setItems(it)
            }
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvGroup.setOnClickListener { ImportDialogLauncher.show(this, GroupManageDialog()) }
        binding.tvImport.setOnClickListener {
            // The lambda configures the picker request; only the title is set here, while export
            // below also sets the mode.
            importFile.launch { it.title = "选择订阅源文件" }
        }
        // QrCodeResult is launched with null as its input.
        binding.tvQrCode.setOnClickListener { qrCode.launch(null) }
        binding.tvExport.setOnClickListener {
            exportDir.launch {
                it.title = "选择导出文件夹"
                // DIR asks the picker for a folder rather than a file.
                it.mode = HandleFileContract.DIR
            }
        }
    }

    override fun update(vararg source: RssSource) {
        viewModel.update(*source)
    }

    override fun toTop(source: RssSource) {
        viewModel.toTop(source)
    }

    override fun del(source: RssSource) {
        viewModel.del(source)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
