/*
 * Feeds the results of a category-list request into the fragment. Each batch is saved to the
 * search-book table on the IO dispatcher and appended to the list at once, without waiting for the
 * save. The subscription goes into the fragment's disposables, so the fragment can dispose it.
 */
package consumer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.ui.main.fenlei.SubAllTypeCategoryFragment

/**
 * 分类榜单的请求结果：成功时追加到列表，请求失败时改用内置的本地书单
 */
class SearchResultConsumer(private val fragment: SubAllTypeCategoryFragment) : Observer<List<SearchBook>> {

    override fun onSubscribe(d: Disposable) {
        fragment.disposables.add(d)
    }

    override fun onNext(books: List<SearchBook>) {
        // 记下榜单里的书，打开详情时按书名和作者能找到
        fragment.launch(Dispatchers.IO) {
            appDb.searchBookDao.insert(*books.toTypedArray())
        }
        fragment.appendBooks(books.toMutableList())
    }

    override fun onError(e: Throwable) {
        // Nothing is loaded once the fragment has no view, because there is no screen left to show
        // the list in.
        if (fragment.view != null) {
            try {
                fragment.loadLocalBooks()
            } catch (ioe: IOException) {
                // 没有这个分类的内置书单：显示空白页
                fragment.appendBooks(ArrayList())
            }
        }
    }

    override fun onComplete() {}
}
