/*
 * Audio playback screen for the book named by the bookUrl extra. It observes the shared AudioPlay
 * title, book and playing state, and wires the controls to dispatcher and click-handler objects.
 * It loads the book from the database on IO and starts playback only when AudioPlay holds a
 * different book. Two result contracts open the table of contents, whose returned chapter index
 * goes to AudioPlay.skipTo, and the book detail page, whose result is ignored.
 */
package uni.UNIDF2211E.ui.book.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher4
import app.dispatch2.ImportObserver
import app.dispatch2.IntentObserver
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AudioPlay
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.ActivityAudioPlayBinding
import uni.UNIDF2211E.ui.book.info.BookInfoActivity
import uni.UNIDF2211E.ui.book.toc.TocActivity

/** 听书：extra "bookUrl"，播放、下一章、目录、详情、亮度 */
class AudioPlayActivity : BaseActivity<ActivityAudioPlayBinding>() {

    override val binding by lazy { ActivityAudioPlayBinding.inflate(layoutInflater) }

    /** 上次设的是最大亮度 */
    @JvmField
    var isMaxBrightness = false

    /** 打开目录（输入 bookUrl），选中的章节从头播放 */
    @JvmField
    val bookUrlLauncher: ActivityResultLauncher<String> = registerForActivityResult(TocContract()) { index ->
        if (index != null && index >= 0) AudioPlay.skipTo(this, index)
    }

    /** 打开书籍详情 */
    @JvmField
    val bookLauncher: ActivityResultLauncher<Book> = registerForActivityResult(BookInfoContract()) {}

    companion object {
        const val INSTANCE = 0
    }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        // The observers are registered before any loading starts, so LiveData delivers the current
        // AudioPlay state even when the extra is missing.
        AudioPlay.titleData.observe(this, ImportObserver(this, 2))
        AudioPlay.bookData.observe(this, IntentObserver(this, 3))
        AudioPlay.playingData.observe(this) {
            // While playing, the button shows the pause icon; otherwise it shows play.
            binding.ivPlay.setImageResource(if (it) R.drawable.ic_pause else R.drawable.ic_play)
        }
        binding.ivBack.setOnClickListener(ClickDispatcher(this, 1))
        binding.ivPlay.setOnClickListener(ClickDispatcher4(this, 1))
        binding.ivNext.setOnClickListener(ActionClickListener(this, 0))
        binding.tvBrightness.setOnClickListener(ClickActionHandler(this, 0))
        binding.tvToc.setOnClickListener(ClickHandler(this, 0))
        binding.tvInfo.setOnClickListener(ui.click.ActionClickListener(this, 1))
        // Without the extra, the screen only shows what AudioPlay already holds.
        val bookUrl = intent.getStringExtra("bookUrl") ?: return
        launch {
            // The lookup runs on IO. If no book matches the url, the coroutine ends without
            // touching playback.
            val book = withContext(Dispatchers.IO) { appDb.bookDao.getBook(bookUrl) } ?: return@launch
            // Comparing urls avoids restarting a book that AudioPlay already holds, for example
            // when this screen is reopened for it.
            if (AudioPlay.book?.bookUrl != book.bookUrl) {
                AudioPlay.play(this@AudioPlayActivity, book)
            }
        }
    }

    /** 播放键：暂停或继续 */
    fun onControlClick() {
        AudioPlay.pauseOrResume()
    }

    class TocContract : ActivityResultContract<String, Int?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, TocActivity::class.java).putExtra("bookUrl", input)
        }

        /**
         * A cancelled result gives null, and an OK result without an index gives -1. The launcher
         * ignores both.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int? {
            if (resultCode != Activity.RESULT_OK) return null
            return intent?.getIntExtra("index", -1)
        }
    }

    class BookInfoContract : ActivityResultContract<Book, Unit>() {
        override fun createIntent(context: Context, input: Book): Intent {
            // The Book travels as three string extras: url, name and author.
            return Intent(context, BookInfoActivity::class.java)
                .putExtra("bookUrl", input.bookUrl)
                .putExtra("name", input.name)
                .putExtra("author", input.author)
        }

        /**
         * No result is read back.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) {}
    }
}
