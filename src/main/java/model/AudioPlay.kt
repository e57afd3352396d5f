/*
 * Keeps one MediaPlayer for the current book and plays the chapter at durChapterIndex, whose url
 * is the audio source. play sets the book; playChapter loads the chapter list off the main thread
 * and prepares the player asynchronously. Completion calls next, which goes through skipTo to save
 * the new position and start the following chapter. The LiveData fields report the title, the book
 * and the playing state.
 */
package model

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Book

/** 有声书播放：当前章节的 url 是音频地址，播完自动下一章，进度存回书架 */
object AudioPlay {

    @JvmField
    var book: Book? = null

    /** 正在播放的章节名 */
    val titleData = MutableLiveData<String>()
    val bookData = MutableLiveData<Book>()
    /** true 时正在播放 */
    val playingData = MutableLiveData<Boolean>()

    /**
     * MainScope runs on the main thread, so the LiveData value writes and the player calls stay
     * there.
     */
    private val scope = MainScope()
    private var player: MediaPlayer? = null

    fun play(context: Context, book: Book) {
        this.book = book
        bookData.value = book
        // The application context is kept so the player's listeners hold no activity.
        playChapter(context.applicationContext)
    }

    private fun playChapter(context: Context) {
        val current = book ?: return
        scope.launch {
            val chapter = withContext(Dispatchers.IO) {
                appDb.bookChapterDao.getChapterList(current.bookUrl).getOrNull(current.durChapterIndex)
            } ?: return@launch
            titleData.value = chapter.title
            // The previous player is released before it is replaced, so only one ever plays.
            player?.release()
            player = MediaPlayer().apply {
                setOnPreparedListener {
                    it.start()
                    playingData.value = true
                }
                // Completion chains to the next chapter; next stops after the last one.
                setOnCompletionListener { next(context) }
                setOnErrorListener { _, _, _ ->
                    playingData.value = false
                    // Returning true marks the error as handled, so completion is not called and
                    // the chain stops.
                    true
                }
                setDataSource(context, Uri.parse(chapter.url))
                prepareAsync()
            }
        }
    }

    /** 暂停或继续 */
    fun pauseOrResume() {
        val mediaPlayer = player ?: return
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            playingData.value = false
        } else {
            mediaPlayer.start()
            playingData.value = true
        }
    }

    fun next(context: Context) {
        val current = book ?: return
        // For example, index 9 of 10 chapters gives 10 >= 10, so playback stops.
        if (current.durChapterIndex + 1 >= current.totalChapterNum) return
        skipTo(context, current.durChapterIndex + 1)
    }

    fun skipTo(context: Context, index: Int) {
        val current = book ?: return
        current.durChapterIndex = index
        current.durChapterPos = 0
        current.durChapterTime = System.currentTimeMillis()
        // The position is saved on IO while the next chapter starts playing.
        scope.launch(Dispatchers.IO) { appDb.bookDao.update(current) }
        playChapter(context.applicationContext)
    }
}
