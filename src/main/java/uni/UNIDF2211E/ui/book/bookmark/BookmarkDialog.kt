/*
 * Dialog that loads one bookmark by its time value, shows its chapter, original text and an
 * editable note, and saves the note when dismissed. The bookmark field is set on the view's thread
 * only after the views are filled. So onDismiss saves nothing if the dialog closes before loading
 * ends, or if no bookmark matches.
 */
package uni.UNIDF2211E.ui.book.bookmark

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.listeners.ActionClickListener
import app.ui.click.SwitchClickListener
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.Bookmark
import uni.UNIDF2211E.databinding.DialogBookmarkBinding

/** 书签：显示书签所在章节、原文，编辑笔记（关闭时存下）；参数 "time" */
class BookmarkDialog() : BaseDialogFragment(R.layout.dialog_bookmark) {

    constructor(time: Long) : this() {
        arguments = Bundle().apply { putLong("time", time) }
    }

    lateinit var binding: DialogBookmarkBinding
    private var bookmark: Bookmark? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogBookmarkBinding.bind(view)
        binding.tvCancel.setOnClickListener(SwitchClickListener(this, 3))
        binding.ivClose.setOnClickListener(ActionClickListener(this, 12))
        // With arguments present but no key, getLong gives 0; the return happens only when there
        // are no arguments at all.
        val time = arguments?.getLong("time") ?: return
        launchInScope {
            // Scans all bookmarks for the first one with the same time.
            val bookmark = appDb.bookmarkDao.all.firstOrNull { it.time == time } ?: return@launchInScope
            // The view updates and the field assignment are posted to the view's UI thread.
            view.post {
                binding.tvChapterName.text = bookmark.chapterName
                binding.tvBookText.text = bookmark.bookText
                binding.tvContent.setText(bookmark.content)
                this@BookmarkDialog.bookmark = bookmark
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bookmark = bookmark ?: return
        // The edited note text is copied into content, and the whole bookmark is passed to insert.
        bookmark.content = binding.tvContent.text.toString()
        appDb.bookmarkDao.insert(bookmark)
    }
}
