package rsssource

import android.view.MenuItem
import android.widget.PopupMenu
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.data.entities.RssSource
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceAdapter

/**
 * 订阅源条目菜单：置顶或删除
 */
class RssSourceMenuClickListener(
    private val adapter: RssSourceAdapter,
    private val source: RssSource
) : PopupMenu.OnMenuItemClickListener {

    /**
     * Popup-menu listener bound to one source. The two menu ids forward that source to the
     * adapter's callback.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_top -> adapter.callBack.toTop(source)
            R.id.menu_del -> adapter.callBack.del(source)
        }
        // Returning true for every item, unmatched ids included, marks each click as handled.
        return true
    }
}
