package uni.UNIDF2211E.ui.book.group

import android.os.Build
import android.view.View
import android.view.ViewGroup
import app.dispatch2.ClickDispatcher4
import app.ui.click2.ActionClickListener
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.entities.BookGroup
import uni.UNIDF2211E.databinding.DialogGroupEditBinding

/** 分组：参数 "group"；可删除该分组 */
class GroupEditDialog : BaseDialogFragment(R.layout.dialog_group_edit) {

    lateinit var binding: DialogGroupEditBinding
    var group: BookGroup? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogGroupEditBinding.bind(view)
        group = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("group", BookGroup::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("group")
        }
        binding.tvGroupName.text = group?.groupName
        binding.tvCancel.setOnClickListener(ClickDispatcher4(this, 3))
        binding.tvDelete.setOnClickListener(ActionClickListener(this, 3))
    }
}
