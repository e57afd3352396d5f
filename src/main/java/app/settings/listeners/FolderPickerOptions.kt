/*
 * Fills in the file-handling contract's options for choosing a book folder, as a function the
 * contract can call with its options object.
 */
package app.settings.listeners

import uni.UNIDF2211E.ui.config.OtherSettingActivity
import uni.UNIDF2211E.ui.document.HandleFileContract
import com.example.flutter_utilapp.R

class FolderPickerOptions(private val activity: OtherSettingActivity) : (HandleFileContract.Options) -> Unit {
    override fun invoke(options: HandleFileContract.Options) {
        options.title = activity.getString(R.string.select_book_folder)
        // Mode is set to the fixed value 2 and the title comes from select_book_folder.
        options.mode = 2
    }
}
