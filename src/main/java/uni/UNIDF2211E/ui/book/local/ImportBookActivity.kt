/*
 * Browses the books folder from settings level by level and lets the user choose files to add to
 * the shelf. rootItem is that folder, and pathItems is the stack of folders entered below it. The
 * last entry, or the root when the stack is empty, is the folder being listed. load clears the
 * list and runs a DocListLoader on the IO dispatcher. showItems takes a folder's entries,
 * re-applies the search key and rebuilds the breadcrumb from rootItem and pathItems.
 */
package uni.UNIDF2211E.ui.book.local

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppConfig
import app.dispatch2.ClickDispatcher2
import app.listeners.ActionClickListener
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import app.ui.listener.SettingClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localbook.DocListLoader
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityImportBookBinding
import util.SearchBookItem

/** 本地导入：浏览书籍文件夹，勾选 txt 加入书架 */
class ImportBookActivity : VMFullBaseActivity<ActivityImportBookBinding, ImportBookViewModel>(),
    ImportBookAdapter.CallBack, PathAdapter.CallBack {

    override val binding by lazy { ActivityImportBookBinding.inflate(layoutInflater) }
    val viewModel by viewModels<ImportBookViewModel>()
    lateinit var adapter: ImportBookAdapter
    private lateinit var pathAdapter: PathAdapter

    /** 搜索框，点搜索图标时弹出键盘 */
    lateinit var inputView: View

    @JvmField
    var allSelected = false

    /** 书籍文件夹 */
    @JvmField
    var rootItem: SearchBookItem? = null

    /** 从书籍文件夹逐级进入的子文件夹 */
    @JvmField
    val pathItems = ArrayList<SearchBookItem>()

    companion object {
        const val MENU_ID = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        inputView = binding.etSearch
        adapter = ImportBookAdapter(this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        pathAdapter = PathAdapter(this, this)
        binding.rvPath.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPath.adapter = pathAdapter
        initRoot()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(ActionClickListener(this, 3))
        binding.tvGoBack.setOnClickListener(ClickDispatcher2(this, 4))
        binding.ivSearch.setOnClickListener(SettingClickListener(this, 1))
        binding.tvRefresh.setOnClickListener(ui.click.ActionClickListener(this, 4))
        binding.tvSelectAll.setOnClickListener(ClickDispatcher(this, 3))
        binding.tvAddShelf.setOnClickListener(SwitchClickListener(this, 5))
        binding.etSearch.addTextChangedListener { upSearch(it?.toString().orEmpty()) }
    }

    /** 根是设置里的书籍文件夹；没有时提示先去设置里选 */
    private fun initRoot() {
        val treeUri = AppConfig.booksUrl
        // The stack is cleared first, so a missing root leaves no stale path behind.
        pathItems.clear()
        if (treeUri.isNullOrEmpty()) {
            rootItem = null
            binding.tvEmpty.visibility = View.VISIBLE
            return
        }
        binding.tvEmpty.visibility = View.GONE
        rootItem = SearchBookItem(treeUri, "书籍文件夹", Uri.parse(treeUri), true, 0, 0)
        // rootItem was set on the line above, so the non-null assertion cannot fail here.
        load(rootItem!!)
    }

    private fun load(item: SearchBookItem) {
        // The list is emptied before the new folder loads, so the previous folder's entries are
        // not shown meanwhile.
        adapter.clearItems()
        binding.refreshProgressBar.isAutoLoading = true
        launch(Dispatchers.IO) { DocListLoader(this@ImportBookActivity, item, null).invoke(this) }
    }

    /** 文件夹内容读好了 */
    fun showItems(items: List<SearchBookItem>) {
        val key = binding.etSearch.text.toString()
        // Uses the same rule as upSearch: with key "ab", an entry named "xabx" stays visible and
        // "xy" is hidden. An empty key hides nothing.
        items.forEach { it.hidden = key.isNotEmpty() && !it.name.contains(key) }
        adapter.setItems(items)
        binding.refreshProgressBar.isAutoLoading = false
        // With no root configured, the breadcrumb is left as it is.
        val root = rootItem ?: return
        // For example, the root plus entered folders A and B gives the crumbs [书籍文件夹, A, B], where
        // crumb 0 is the root.
        pathAdapter.setItems(listOf(root.name) + pathItems.map { it.name })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun upSearch(key: String) {
        // Filters the loaded items in place and redraws every row. No folder is read again.
        adapter.items.forEach { it.hidden = key.isNotEmpty() && !it.name.contains(key) }
        adapter.notifyDataSetChanged()
    }

    /** 回到上一级文件夹，已在根时关闭 */
    fun goBack() {
        if (pathItems.isEmpty()) {
            finish()
            return
        }
        // Drops the current folder and lists its parent, which is the new last entry or the root
        // once the stack is empty. If rootItem is null, nothing is loaded.
        pathItems.removeAt(pathItems.size - 1)
        load(pathItems.lastOrNull() ?: rootItem ?: return)
    }

    fun refreshMenu() {
        binding.tvSelectAll.text = if (allSelected) "取消全选" else "全选"
        // The count comes from the adapter's selectedUris, so this has to run again whenever the
        // selection changes, as onChanged does.
        binding.tvAddShelf.text = "加入书架(${adapter.selectedUris.size})"
    }

    override fun openDir(item: SearchBookItem) {
        // Pushed before loading, so the next showItems includes it in the breadcrumb.
        pathItems.add(item)
        load(item)
    }

    override fun onChanged() {
        refreshMenu()
    }

    override fun onPathSelected(position: Int) {
        // Trims the stack to position entries. For example, with [A, B, C] a tap on crumb 2 leaves
        // [A, B] and lists B, and crumb 0 empties the stack back to the root.
        while (pathItems.size > position) {
            pathItems.removeAt(pathItems.size - 1)
        }
        // A tap on the last crumb trims nothing and just reloads that folder.
        load(pathItems.lastOrNull() ?: rootItem ?: return)
    }
}
