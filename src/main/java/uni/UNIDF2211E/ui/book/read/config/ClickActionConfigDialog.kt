/*
 * Lets the user pick a tap action for eight of the page's nine zones and stores each choice with
 * MoreConfigStore. initView shows every zone's stored action by name. selectAction offers the
 * action names and passes the picked index on, and setZoneAction saves it and renames the zone.
 * zones is the one table linking a view to its key and default, so a zone missing from it is
 * neither shown nor stored.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import app.ui.listener.SettingClickListener
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogClickActionConfigBinding
import utils.MoreConfigStore

/**
 * The page split in nine zones; each zone but the centre (always the menu) gets an action, stored
 * as pref clickAction<Zone>: 0 menu, 1 next page, 2 previous page, 3 next chapter, 4 previous
 * chapter.
 */
class ClickActionConfigDialog : BaseDialogFragment(R.layout.dialog_click_action_config) {

    val binding by lazy { DialogClickActionConfigBinding.bind(requireView()) }

    /** Zone view → its pref key and the action an unset zone has. */
    private val zones by lazy {
        // Lazy because binding needs the inflated view; it is first read in initView. The centre
        // has no entry. Unset zones go back on the left and top centre and forward on the right
        // and bottom centre.
        mapOf<TextView, Pair<String, Int>>(
            binding.tvTopLeft to Pair("clickActionTopLeft", 2),
            binding.tvTopCenter to Pair("clickActionTopCenter", 2),
            binding.tvTopRight to Pair("clickActionTopRight", 1),
            binding.tvMiddleLeft to Pair("clickActionMiddleLeft", 2),
            binding.tvMiddleRight to Pair("clickActionMiddleRight", 1),
            binding.tvBottomLeft to Pair("clickActionBottomLeft", 2),
            binding.tvBottomCenter to Pair("clickActionBottomCenter", 1),
            binding.tvBottomRight to Pair("clickActionBottomRight", 1)
        )
    }

    override fun initView(view: View) {
        binding.tvClose.setOnClickListener(ActionClickListener(this, 7))
        binding.tvTopLeft.setOnClickListener(ClickDispatcher(this, 6))
        binding.tvTopCenter.setOnClickListener(app.listeners.ActionClickListener(this, 6))
        binding.tvTopRight.setOnClickListener(ClickActionHandler(this, 6))
        binding.tvMiddleLeft.setOnClickListener(ClickHandler(this, 6))
        binding.tvMiddleRight.setOnClickListener(SettingClickListener(this, 4))
        binding.tvBottomLeft.setOnClickListener(ClickDispatcher3(this, 4))
        binding.tvBottomCenter.setOnClickListener(ui.click.ActionClickListener(this, 8))
        binding.tvBottomRight.setOnClickListener(ClickDispatcher2(this, 8))
        // A stored value outside 0..4 is clamped before lookup: 7 shows ACTIONS[4], -1 shows
        // ACTIONS[0].
        zones.forEach { (zone, key) ->
            zone.text = ACTIONS[MoreConfigStore.getPrefInt(requireContext(), key.first, key.second).coerceIn(0, ACTIONS.size - 1)]
        }
    }

    /** Lists the actions; the one picked goes to [success]. */
    fun selectAction(success: (Int) -> Unit) {
        // which is the position in ACTIONS, and that position is also the stored code.
        AlertDialog.Builder(requireContext())
            .setTitle("选择操作")
            .setItems(ACTIONS) { _, which -> success(which) }
            .show()
    }

    /** Stores [action] for the zone [view] and shows it there. */
    fun setZoneAction(view: View, action: Int) {
        // A view that is not a zone is ignored.
        val zone = zones[view] ?: return
        MoreConfigStore.putInt(requireContext(), zone.first, action)
        (view as TextView).text = ACTIONS[action]
    }

    override fun onStart() {
        super.onStart()
        // The panel fills the whole window on a transparent background.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {
        val ACTIONS = arrayOf("菜单", "下一页", "上一页", "下一章", "上一章")
    }
}
