/*
 * Bottom sheet showing the title of ReadAloudConfig.book's current chapter, with a next button
 * whose taps go to a handler object that is given this dialog.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.dispatch2.ClickDispatcher4
import com.example.flutter_utilapp.R
import model.ReadAloudConfig
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogReadProgressBinding

/** The chapter being read, with a step to the next one. */
class ReadProgressDialog : BaseDialogFragment(R.layout.dialog_read_progress) {

    val binding by lazy { DialogReadProgressBinding.bind(requireView()) }

    override fun initView(view: View) {
        // With no book the title is null, and the label stays empty.
        binding.tvChapter.text = ReadAloudConfig.book?.durChapterTitle
        binding.tvNext.setOnClickListener(ClickDispatcher4(this, 8))
    }

    override fun onStart() {
        super.onStart()
        // Once the window exists in onStart, it is made full width, unpadded, transparent and
        // bottom-aligned.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
