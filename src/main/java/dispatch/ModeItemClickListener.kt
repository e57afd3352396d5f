package dispatch

import android.view.View
import com.umeng.analytics.MobclickAgent
import model.ReadAloudConfig
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog

/**
 * Tap on a page animation of ReadStyleDialog: the row's animation id becomes the reader's (the
 * open book's own one is cleared), the reader repages and the rows show the new choice.
 */
class ModeItemClickListener(
    private val holder: ItemViewHolder,
    private val dialog: ReadStyleDialog,
    private val adapter: ReadStyleDialog.ModeAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val anim = adapter.getItem(holder.layoutPosition) as? Int ?: return
        ReadAloudConfig.book?.pageAnim = null
        when (anim) {
            0 -> MobclickAgent.onEvent(App.instance!!, "PAGEDOWN_MODE_COVER")
            1 -> MobclickAgent.onEvent(App.instance!!, "PAGEDOWN_MODE_SLIDE")
            2 -> MobclickAgent.onEvent(App.instance!!, "PAGEDOWN_MODE_SIMULATION")
            3 -> MobclickAgent.onEvent(App.instance!!, "PAGEDOWN_MODE_ROLLING")
            4 -> MobclickAgent.onEvent(App.instance!!, "PAGEDOWN_MODE_NOTHING")
        }
        ReadBookConfig.pageAnim = anim
        dialog.getReadActivity()?.upPageAnim()
        ReadAloudConfig.loadContent(false, null)
        adapter.notifyDataSetChanged()
    }
}
