/*
 * Each choice of the bookshelf popup opens its screen from the fragment's context. The layout
 * choice instead shows an options dialog over the fragment's activity.
 */
package app.bookshelf

import android.content.Intent
import app.dispatch.BookshelfDialogCallback
import app.ui.popup.MoreBookShelfPopup
import dialog.OptionsDialog
import uni.UNIDF2211E.ui.book.local.ImportBookActivity
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity

/**
 * 书架“更多”菜单：本地导入、替换规则、屏蔽规则、书架布局
 */
class BookshelfMenuCallback(private val fragment: BooksFragment) : MoreBookShelfPopup.MoreBookShelfListener {

    override fun onImportByLocal() {
        // requireContext throws if the fragment is no longer attached.
        fragment.startActivity(Intent(fragment.requireContext(), ImportBookActivity::class.java))
    }

    override fun onReplace() {
        fragment.startActivity(Intent(fragment.requireContext(), ReplaceRuleActivity::class.java))
    }

    override fun onPinbi() {
        fragment.startActivity(Intent(fragment.requireContext(), PurifyRuleActivity::class.java))
    }

    override fun onLayout() {
        val dialog = OptionsDialog(fragment.requireActivity())
        // The callback keeps both the fragment and the dialog, so the dialog's confirm handling
        // can reach the shelf and close itself.
        dialog.setOnSelectListener(BookshelfDialogCallback(fragment, dialog))
        dialog.show()
    }
}
