/*
 * Selection listener that maps an option index to one activity method.
 */
package rules

import dialogs.RuleOptionDialog
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity

/**
 * 替换规则“更多”对话框的选择：0 新建规则，1 导入规则，2 分组管理
 */
class ReplaceOptionListener(private val activity: ReplaceRuleActivity) : RuleOptionDialog.OnSelectListener {

    override fun onSelect(option: Int) {
        // Indexes other than 0, 1 and 2 do nothing.
        when (option) {
            0 -> activity.addRule()
            1 -> activity.showImportMenu()
            2 -> activity.showGroupManage()
        }
    }
}
