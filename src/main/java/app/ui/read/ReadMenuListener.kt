/*
 * Implements ReadMorePopup's listener for the read menu. Every handler logs a MobclickAgent event
 * through App.instance and then calls into the reading activity obtained from the menu.
 */
package app.ui.read

import com.umeng.analytics.MobclickAgent

import uni.UNIDF2211E.App
import uni.UNIDF2211E.help.ThemeConfig
import uni.UNIDF2211E.ui.book.read.ReadMenu

import app.api.AppConfig
import model.ReadAloudConfig
import app.ui.popup.ReadMorePopup

class ReadMenuListener(private val menu: ReadMenu) : ReadMorePopup.ReadMoreListener {
    override fun onBookmark() {
        // App.instance must be non-null. onAddBookmark logs this same event name.
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_BOOKMARK")
        // Actions that open another screen run through runMenuOut. Download, info, theme and reload
        // run with the menu still shown.
        menu.runMenuOut {
            menu.readActivity().showBookmarkDialog()
        }
    }

    override fun onChangeSource() {
        MobclickAgent.onEvent(App.instance!!, "MENU_CHANGE_SHUYUAN")
        menu.runMenuOut {
            menu.readActivity().showChangeSource()
        }
    }

    override fun onDownload() {
        MobclickAgent.onEvent(App.instance!!, "MENU_DOWNLOAD")
        menu.readActivity().downloadBook()
    }

    override fun onChapter() {
        MobclickAgent.onEvent(App.instance!!, "CATALOGUE_READ")
        menu.runMenuOut {
            menu.readActivity().showCatalogue()
        }
    }

    override fun onDetail() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_INFO")
        // Without a current book in ReadAloudConfig, the info screen does not open, but the event
        // has already been logged.
        val book = ReadAloudConfig.book
        book?.let {
            menu.readActivity().showBookInfo(book)
        }

    }

    override fun onNight() {
        // The global flag is flipped first, so ThemeConfig and the logged label both see the new
        // value. For example, switching from day logs "Night".
        AppConfig.isNightTheme = !AppConfig.isNightTheme
        ThemeConfig.applyTheme(menu.context)
        if (AppConfig.isNightTheme) {
            MobclickAgent.onEvent(App.instance!!, "NIGHT_MODE_READ", "Night")
        } else {
            MobclickAgent.onEvent(App.instance!!, "NIGHT_MODE_READ", "Day")
        }

        // The activity's own theme is reapplied after the app-level ThemeConfig has been applied.
        menu.readActivity().applyTheme()
    }

    override fun onAddBookmark() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_BOOKMARK")
        menu.runMenuOut {
            menu.readActivity().addBookmark()
        }
    }

    override fun onRefresh() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_REFRESH")
        menu.readActivity().reloadContent()
    }
}
