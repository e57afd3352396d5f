/*
 * Shows the new book's name and loads its display cover into the audio page's cover view with
 * Glide. The default cover image shows while the cover loads and stays when the load fails.
 */
package app.ui.click2

import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import kotlinx.coroutines.CoroutineScope
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity
import kotlin.coroutines.Continuation

/** 听书页换了书：显示书名和封面 */
class UpdateAudioBookTask(val activity: AudioPlayActivity, val book: Book, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.tvName.text = book.name
        // Glide.with(activity) ties the request to the activity's lifecycle, so the load is
        // cleared when the activity is destroyed.
        Glide.with(activity).load(book.getDisplayCover())
            .placeholder(R.drawable.image_cover_book)
            .error(R.drawable.image_cover_book)
            .into(activity.binding.ivCover)
    }
}
