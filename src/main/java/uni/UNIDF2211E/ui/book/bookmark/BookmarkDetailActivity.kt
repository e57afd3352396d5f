/*
 * Shows one bookmark's book, chapter, original text and note. initPage wires the back, read and
 * refresh clicks to listener objects and starts BookmarkDetailLoader in a coroutine. showBookmark
 * fills the four text views from a Bookmark. The readBookResult launcher starts an activity for a
 * result and ignores what comes back.
 */
package uni.UNIDF2211E.ui.book.bookmark

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch2.ClickDispatcher2
import app.listeners.ActionClickListener
import app.listeners.BookmarkDetailLoader
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.databinding.ActivityBookmarkDetailBinding

/** 书签详情：extra "time"；可从书签处继续阅读 */
class BookmarkDetailActivity : BaseActivity<ActivityBookmarkDetailBinding>() {

    override val binding by lazy { ActivityBookmarkDetailBinding.inflate(layoutInflater) }

    @JvmField
    var bookmark: Bookmark? = null

    /** 打开阅读页到书签所在章节和位置 */
    @JvmField
    val readBookResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener(ClickDispatcher2(this, 1))
        binding.tvRead.setOnClickListener(ActionClickListener(this, 0))
        binding.tvRefresh.setOnClickListener(ui.click.ActionClickListener(this, 2))
        // The loader is built with this activity and null, then invoked with the coroutine's
        // scope.
        launch { BookmarkDetailLoader(this@BookmarkDetailActivity, null).invoke(this) }
    }

    /**
     * Only copies text into the views; the bookmark field is not set here.
     */
    fun showBookmark(bookmark: Bookmark) {
        binding.tvBookName.text = bookmark.bookName
        binding.tvChapterName.text = bookmark.chapterName
        binding.tvBookText.text = bookmark.bookText
        binding.tvContent.text = bookmark.content
    }
}
