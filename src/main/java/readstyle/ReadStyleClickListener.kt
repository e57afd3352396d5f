package readstyle

import android.view.View
import com.umeng.analytics.MobclickAgent
import uni.UNIDF2211E.App
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog
import util.DisplayUtils

/**
 * Two buttons of the reading style dialog. kind 0 (fbClickActionBr) applies the left-hand tap
 * zone preset; any other kind (rbAlineation, the custom spacing button) closes the dialog and
 * opens the background and text config, where the layout is set by hand.
 */
class ReadStyleClickListener(@JvmField val dialog: ReadStyleDialog, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                MobclickAgent.onEvent(App.instance, "CLICK_LEFT")
                // Left and top areas get action 1, right and bottom areas action 2: the mirror of
                // the right-hand preset.
                DisplayUtils.putPrefInt(dialog, "clickActionTopLeft", 1)
                DisplayUtils.putPrefInt(dialog, "clickActionMiddleLeft", 1)
                DisplayUtils.putPrefInt(dialog, "clickActionBottomLeft", 1)
                DisplayUtils.putPrefInt(dialog, "clickActionTopCenter", 1)
                DisplayUtils.putPrefInt(dialog, "clickActionTopRight", 2)
                DisplayUtils.putPrefInt(dialog, "clickActionMiddleRight", 2)
                DisplayUtils.putPrefInt(dialog, "clickActionBottomRight", 2)
                DisplayUtils.putPrefInt(dialog, "clickActionBottomCenter", 2)
                dialog.updateClickActionColors()
            }
            else -> {
                val activity = dialog.getReadActivity()
                dialog.dismissAllowingStateLoss()
                activity?.showBgTextConfig()
            }
        }
    }
}
