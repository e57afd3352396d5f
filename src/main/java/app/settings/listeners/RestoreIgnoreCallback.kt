/*
 * Binds the checked array to the multi-choice list by index, so the array needs one slot for each
 * restoreIgnore key, in key order.
 */
package app.settings.listeners

import androidx.appcompat.app.AlertDialog
import ud.BackupService
import uni.UNIDF2211E.ui.config.BackupConfigActivity

/**
 * Fills the 恢复时忽略 alert: one box per backup part, checked where the restore skips it; 确定
 * stores the boxes in BackupService.restoreIgnore.
 */
class RestoreIgnoreCallback(
    private val checked: BooleanArray,
    private val activity: BackupConfigActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        val keys = BackupService.restoreIgnore.keys
        // A key with no entry in partNames is shown as the raw key.
        val names = keys.map { partNames[it] ?: it }.toTypedArray()
        builder.setMultiChoiceItems(names, checked) { _, which, isChecked ->
            checked[which] = isChecked
        }
        builder.setPositiveButton(activity.getString(com.example.flutter_utilapp.R.string.sure)) { _, _ ->
            keys.forEachIndexed { i, key -> BackupService.restoreIgnore.ignoreMap[key] = checked[i] }
            BackupService.restoreIgnore.saveIgnoreMap()
        }
        builder.setNegativeButton("取消", null)
    }

    private val partNames = mapOf(
        BackupService.BOOKSHELF to "书架",
        BackupService.BOOK_SOURCE to "书源",
        BackupService.REPLACE_RULE to "替换规则",
        BackupService.CONFIG to "设置",
    )
}
