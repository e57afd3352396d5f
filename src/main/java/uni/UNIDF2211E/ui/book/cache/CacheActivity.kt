/*
 * Lists every book from the database with its cached chapter count. The initial counts are
 * computed on IO before the list is set. Afterwards, each book url posted by
 * DownloadManager.upLiveData triggers a recount on IO. The result is stored in
 * adapter.cachedCounts before ChangeDispatcher is notified with that url. Tapping a row opens the
 * book's detail page.
 */
package uni.UNIDF2211E.ui.book.cache

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ChangeDispatcher
import download.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.databinding.ActivityCacheBinding
import uni.UNIDF2211E.ui.book.info.BookInfoActivity

/** 离线缓存：书架上的书逐本缓存章节 */
class CacheActivity : BaseActivity<ActivityCacheBinding>(), CacheAdapter.CallBack {

    override val binding by lazy { ActivityCacheBinding.inflate(layoutInflater) }
    lateinit var adapter: CacheAdapter

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        adapter = CacheAdapter(this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        DownloadManager.upLiveData.observe(this) { bookUrl ->
            launch {
                // The count is stored before the notification, so any rebind it causes shows the
                // new number.
                adapter.cachedCounts[bookUrl] = withContext(Dispatchers.IO) { DownloadManager.cachedCount(bookUrl) }
                ChangeDispatcher(this@CacheActivity, 1).onChanged(bookUrl)
            }
        }
        launch {
            val books = withContext(Dispatchers.IO) {
                // onEach fills cachedCounts for every book while returning the same list.
                appDb.bookDao.all.onEach { adapter.cachedCounts[it.bookUrl] = DownloadManager.cachedCount(it.bookUrl) }
            }
            adapter.setItems(books)
        }
    }

    /** 点一本书打开详情 */
    override fun onItemClick(position: Int) {
        // A position with no book is ignored.
        val book = adapter.getItem(position) ?: return
        startActivity(Intent(this, BookInfoActivity::class.java).putExtra("bookUrl", book.bookUrl))
    }
}
