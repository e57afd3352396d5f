/*
 * Handles a pick from the rule editor's help list by showing a regex tutorial alert for the first
 * entry.
 */
package uni.UNIDF2211E.ui.replace.edit

import android.app.Activity
import android.content.DialogInterface
import com.bumptech.glide.AppHelpers
import com.example.flutter_utilapp.R
import dialogs.DialogListUtils

/**
 * 规则编辑的帮助列表：第一项显示正则教程
 */
class HelpClickListener(private val activity: Activity) : DialogListUtils.Callback {

    override fun onSelect(dialog: DialogInterface, index: Int) {
        // Any other index is ignored.
        if (index == 0) {
            AppHelpers.alert(activity, "正则教程", activity.getString(R.string.regex_help), null)
        }
    }
}
