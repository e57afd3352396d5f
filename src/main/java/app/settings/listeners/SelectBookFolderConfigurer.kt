/*
 * Fills in the picker options for choosing a book folder: a localized title and a mode value of 2.
 */
package app.settings.listeners

import com.example.flutter_utilapp.R
import uni.UNIDF2211E.ui.config.SettingActivity
import uni.UNIDF2211E.ui.document.HandleFileContract

class SelectBookFolderConfigurer(
    private val activity: SettingActivity,
) : (HandleFileContract.Options) -> Unit {
    override fun invoke(config: HandleFileContract.Options) {
        config.title = activity.getString(R.string.select_book_folder)
        config.mode = 2
    }
}
