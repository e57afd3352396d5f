/*
 * Builder callback for an AlertDialog. It puts an edit box into the dialog, and the positive
 * button hands the old and new group names to the manage dialog's view model.
 */
package rssgroup

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog

/**
 * 修改订阅源分组名：输入框填入原名，确定后把原分组改成新名字
 */
class EditGroupCallback(
    private val dialog: GroupManageDialog,
    private val group: String
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        val editText = EditText(builder.context)
        editText.setText(group)
        builder.setView(editText)
        builder.setNegativeButton("取消", null)
        // The text is read when the button is clicked, so the name sent is whatever is in the box
        // at that moment, empty or not.
        builder.setPositiveButton("确定") { _, _ ->
            dialog.viewModel.upGroup(group, editText.text.toString())
        }
    }
}
