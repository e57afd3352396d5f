/*
 * Once storage permission is granted, hands the original file uri straight to the view model's
 * book import, with no copy.
 */
package app.dispatch2

import android.net.Uri
import uni.UNIDF2211E.ui.association.FileAssociationActivity

/** 取得存储权限后直接按文件地址导入 */
class ImportPermissionAction(val activity: FileAssociationActivity, val uri: Uri) : () -> Unit {

    override fun invoke() {
        activity.viewModel.importBook(uri)
    }
}
