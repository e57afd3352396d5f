/*
 * Renames one bookshelf group, or creates a new group when no "group" argument was passed. In
 * onStart the dialog is sized to 90% of the screen width. On confirm, the typed name is written
 * onto the passed group, or onto a fresh BookGroup. That group is inserted on the IO dispatcher,
 * and the dialog is dismissed only after the insert returns.
 */
package uni.UNIDF2211E.ui.book.group

import android.os.Build
import android.view.View
import android.view.ViewGroup
import app.dispatch2.ClickDispatcher4
import app.ui.click2.ActionClickListener
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookGroup
import uni.UNIDF2211E.databinding.DialogGroupEditBinding

/** 分组：参数 "group"，没有时新建；改名后确定保存，也可删除该分组 */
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
        // API 33 added the typed getParcelable overload, so older versions need the deprecated
        // untyped call.
        group = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("group", BookGroup::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("group")
        }
        binding.tvGroupName.setText(group?.groupName)
        binding.tvCancel.setOnClickListener(ClickDispatcher4(this, 3))
        binding.tvDelete.setOnClickListener(ActionClickListener(this, 3))
        binding.tvOk.setOnClickListener {
            val edited = group ?: BookGroup()
            edited.groupName = binding.tvGroupName.text.toString()
            launch {
                // The insert is awaited before dismissing. dismissAllowingStateLoss avoids the
                // exception a plain dismiss throws if state was saved while the write ran.
                withContext(Dispatchers.IO) { appDb.bookGroupDao.insert(edited) }
                dismissAllowingStateLoss()
            }
        }
    }
}
