package app.ui.read

import com.umeng.analytics.MobclickAgent

import uni.UNIDF2211E.App
import uni.UNIDF2211E.help.ThemeConfig
import uni.UNIDF2211E.ui.book.read.ReadMenu

import app.config.AppConfigImpl
import app.model.ReadAloudConfig
import app.ui.popup.ReadMorePopup

class ReadMenuListener(private val menu: ReadMenu) : ReadMorePopup.ReadMoreListener {
    override fun onBookmark() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_BOOKMARK")
        // Actions that open another screen run through hideThen. Download, info, theme and reload
        // run with the menu still shown.
        menu.hideThen {
            menu.readActivity().showBookmarkDialog()
        }
    }

    override fun onChangeSource() {
        MobclickAgent.onEvent(App.instance!!, "MENU_CHANGE_SHUYUAN")
        menu.hideThen {
            menu.readActivity().showChangeSource()
        }
    }

    override fun onAddBookmark() {
        MobclickAgent.onEvent(App.instance!!, "MENU_DOWNLOAD")
        menu.readActivity().downloadBook()
    }

    override fun onNight() {
        MobclickAgent.onEvent(App.instance!!, "CATALOGUE_READ")
        menu.hideThen {
            menu.readActivity().showCatalogue()
        }
    }

    override fun onDownload() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_INFO")
        // With no current book, no info screen opens.
        val book = ReadAloudConfig.curBook
        book?.let {
            menu.readActivity().showBookInfo(book)
        }

    }

    override fun onRefresh() {
        val nightModeConfig = AppConfigImpl;
        // The mode is flipped before applyTheme, so the theme and the "Night"/"Day" event label
        // both reflect the new mode.
        nightModeConfig.isNightMode = !nightModeConfig.isNightMode
        ThemeConfig.applyTheme(menu.context)
        if (nightModeConfig.isNightMode) {
            MobclickAgent.onEvent(App.instance!!, "NIGHT_MODE_READ", "Night")
        } else {
            MobclickAgent.onEvent(App.instance!!, "NIGHT_MODE_READ", "Day")
        }

        // The activity reapplies its theme after the global ThemeConfig change.
        menu.readActivity().applyTheme()
    }

    override fun onChapter() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_BOOKMARK")
        menu.hideThen {
            menu.readActivity().addBookmark()
        }
    }

    override fun onDetail() {
        MobclickAgent.onEvent(App.instance!!, "READ_MORE_REFRESH")
        menu.readActivity().reloadContent()
    }
}
