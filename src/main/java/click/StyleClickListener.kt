package click

import android.view.View
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog
import uni.UNIDF2211E.ui.config.ReadSettingActivity

/**
 * Tap on a style swatch: the style at the row's position becomes the one in use. kind 2 is
 * ReadSettingDialog's list (also shown in its StyleDialog), 5 ReadSettingActivity's.
 */
class StyleClickListener(
    private val owner: Any,
    private val holder: ItemViewHolder,
    private val adapter: RecyclerAdapter<*, *>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = holder.layoutPosition
        if (position < 0 || position >= adapter.itemCount) return
        when (kind) {
            2 -> {
                val dialog = owner as ReadSettingDialog
                // a long press may have closed the setting sheet while its style dialog stays open
                if (dialog.view == null) return
                dialog.changeStyle(position)
                dialog.updateBackgroundDrawable()
            }
            else -> (owner as ReadSettingActivity).applyStyle(position)
        }
    }
}
