package dispatch

import android.view.View
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog

/** Tap on a background swatch of ReadStyleDialog: that style becomes the one in use. */
class StyleItemClickListener(
    private val holder: ItemViewHolder,
    private val dialog: ReadStyleDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = holder.layoutPosition
        if (position >= 0) {
            dialog.changeStyle(position)
        }
    }
}
