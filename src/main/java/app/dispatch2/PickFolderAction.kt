/*
 * A single stateless instance that writes mode 2 into whatever picker options it is given.
 */
package app.dispatch2

import uni.UNIDF2211E.ui.document.HandleFileContract

/** 文件选择器改为选文件夹（书籍文件夹） */
object PickFolderAction : (HandleFileContract.Options) -> Unit {

    override fun invoke(options: HandleFileContract.Options) {
        options.mode = 2
    }
}
