/*
 * Lists bookmarks from the database flow, limited to the open book when ReadAloudConfig.book is
 * set, and manages an edit mode with multi-select. The activity and BookmarkAdapter share the
 * adapter's items, selectedItems and editMode, and most changes end in onSelectionChanged to
 * refresh the count. Outside edit mode, a tap opens BookmarkDetailActivity by the bookmark's time.
 * A long press tints the row and shows a delete popup whose dismiss listener gets the row
 * position.
 */
package uni.UNIDF2211E.ui.book.bookmark

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ClickDispatcher4
import app.listeners.BookmarkDeleteParams
import app.listeners.BookmarkDismissListener
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.popup.DeletePopupWindow
import com.example.flutter_utilapp.R
import kotlinx.coroutines.launch
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.databinding.ActivityAllBookmarkBinding

/** 书签：点开看详情，长按删除，编辑模式下多选 */
class AllBookmarkActivity : BaseActivity<ActivityAllBookmarkBinding>(), BookmarkAdapter.Listener {

    override val binding by lazy { ActivityAllBookmarkBinding.inflate(layoutInflater) }
    lateinit var adapter: BookmarkAdapter

    @JvmField
    var layoutManager: LinearLayoutManager? = null

    companion object {
        const val INSTANCE = 0
    }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        adapter = BookmarkAdapter(this, this)
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // The adapter switches first, so its rebinding shows the checkboxes; then the bars are
        // updated.
        binding.tvEdit.setOnClickListener {
            adapter.setEditMode(true)
            updateEditMode(true)
        }
        binding.tvDone.setOnClickListener(ActionClickListener(this, 1))
        binding.tvSelectAll.setOnClickListener(ClickActionHandler(this, 1))
        binding.tvToggleAll.setOnClickListener(ClickDispatcher4(this, 2))
        // Opened from the reader: the open book's bookmarks, which 继续阅读 opens in it.
        val book = ReadAloudConfig.book
        launch {
            // Each database emission replaces the whole list. A null book keeps every bookmark;
            // otherwise both name and author must match.
            appDb.bookmarkDao.flowAll().collect { all ->
                adapter.setItems(all.filter { book == null || (it.bookName == book.name && it.bookAuthor == book.author) })
                // setItems drops selections that are no longer listed, so the count is refreshed
                // after each emission.
                onSelectionChanged(adapter.selectedItems)
            }
        }
    }

    /** 编辑模式显示勾选栏 */
    fun updateEditMode(edit: Boolean) {
        // The edit bar, select-all and done buttons appear together while the edit button hides;
        // leaving edit mode reverses this.
        val editViews = if (edit) View.VISIBLE else View.GONE
        binding.llEditBar.visibility = editViews
        binding.tvSelectAll.visibility = editViews
        binding.tvDone.visibility = editViews
        binding.tvEdit.visibility = if (edit) View.GONE else View.VISIBLE
        onSelectionChanged(adapter.selectedItems)
    }

    /** 全选键的文字随是否全选切换 */
    fun setAllSelected(allSelected: Boolean) {
        // Only the label changes here; the adapter's selection is left as it is.
        binding.tvToggleAll.text = if (allSelected) "取消全选" else "全选"
        onSelectionChanged(adapter.selectedItems)
    }

    override fun onSelectionChanged(selected: Collection<Bookmark>) {
        binding.tvSelectedCount.text = "已选 ${selected.size}"
    }

    override fun onBookmarkSelected(bookmark: Bookmark) {
        if (adapter.editMode) {
            // remove returns false when the bookmark was not selected, so this one line toggles
            // it: selected bookmarks are removed and others are added.
            if (!adapter.selectedItems.remove(bookmark)) adapter.selectedItems.add(bookmark)
            // Only the tapped row is rebound to redraw its checkbox.
            adapter.notifyItemChanged(adapter.items.indexOf(bookmark))
            onSelectionChanged(adapter.selectedItems)
            return
        }
        // The detail screen receives only the bookmark's time.
        startActivity(Intent(this, BookmarkDetailActivity::class.java).putExtra("time", bookmark.time))
    }

    /** 长按：行变灰，弹出删除；弹窗关掉时行恢复 */
    override fun onBookmarkLongClick(view: View, position: Int, bookmark: Bookmark) {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bookmark_pressed))
        val popup = DeletePopupWindow(this, BookmarkDeleteParams(this, position, bookmark))
        popup.setOnDismissListener(BookmarkDismissListener(this, position))
        // The popup sits at half the row width and one row height up, over the row itself. A
        // 1000×200 row gives offsets 500 and -200.
        popup.showAsDropDown(view, view.width / 2, -view.height, Gravity.START)
    }
}
