package uni.UNIDF2211E.ui.book.read

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import app.dispatch2.ClickDispatcher2
import com.example.flutter_utilapp.R
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogContentEditBinding

/**
 * Edits the text of the chapter on show; saving keeps the edited text for that chapter, which the
 * reader then shows instead of the source's.
 */
class ContentEditDialog : BaseDialogFragment(R.layout.dialog_content_edit) {

    val binding by lazy { DialogContentEditBinding.bind(requireView()) }

    override fun initView(view: View) {
        binding.tvSave.setOnClickListener(ClickDispatcher2(this, 5))
        val book = ReadAloudConfig.book ?: return
        (activity as? ReadBookActivity)?.viewModel?.loadChapter(book, book.durChapterIndex) { title, content ->
            binding.tvTitle.text = title
            binding.etContent.setText(content)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
