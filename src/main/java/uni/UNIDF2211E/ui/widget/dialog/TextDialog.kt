package uni.UNIDF2211E.ui.widget.dialog

import android.os.Bundle
import android.view.View
import app.mediasource.TaskRunnable
import com.bumptech.glide.Helpers
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogTextViewBinding

/**
 * 显示一段 Markdown 文字（图片、HTML、表格）的对话框
 */
class TextDialog() : BaseDialogFragment(R.layout.dialog_text_view) {

    constructor(content: String) : this() {
        arguments = Bundle().apply { putString("content", content) }
    }

    val binding by Helpers.viewBinding(this) { fragment: TextDialog ->
        DialogTextViewBinding.bind(fragment.requireView())
    }

    override fun initView(view: View) {
        val content = arguments?.getString("content") ?: ""
        binding.textView.post(TaskRunnable(this, content, 3))
    }
}
