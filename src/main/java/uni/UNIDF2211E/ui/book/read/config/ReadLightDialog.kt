/*
 * Brightness bottom sheet. The seek bar writes AppConfig.readBrightness and has the host
 * ReadBookActivity apply it at once, while the brightnessAuto pref (true when unset) decides
 * whether the manual controls work. updateBrightnessMode redraws the mode, and
 * updateBrightnessState also applies it. Taps go to handler objects that are given this dialog.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.api.AppConfig
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.ui.listener.SettingClickListener
import com.example.flutter_utilapp.R
import kotlin.reflect.KProperty
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogReadLightBinding
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible
import utils.MoreConfigStore

/**
 * Brightness sheet of the reader: follow the system, or a brightness of its own (0..255, stored in
 * AppConfig.readBrightness). While it follows the system the manual controls only answer with a
 * hint.
 */
class ReadLightDialog : BaseDialogFragment(R.layout.dialog_read_light) {

    val binding by lazy { DialogReadLightBinding.bind(requireView()) }

    override fun initView(view: View) {
        binding.tvBrightnessAuto.setOnClickListener(ClickDispatcher2(this, 9))
        binding.tvBrightnessDefault.setOnClickListener(ClickDispatcher3(this, 5))
        binding.tvClose.setOnClickListener(app.ui.click.ClickDispatcher(this, 6))
        binding.vMaskSeek.setOnClickListener(app.listeners.ActionClickListener(this, 7))
        binding.vMaskLow.setOnClickListener(ui.click.ActionClickListener(this, 9))
        binding.vMaskHigh.setOnClickListener(SettingClickListener(this, 5))
        // Matches the 0..255 range stored in readBrightness.
        binding.seekBrightness.binding.seekBar.max = 255
        // The value is stored before applyBrightness runs, so the activity is told only after the
        // new level is in AppConfig.
        binding.seekBrightness.onChanged = {
            AppConfig.readBrightness = it
            applyBrightness()
        }
        updateBrightnessMode()
    }

    fun isBrightnessAuto(): Boolean = MoreConfigStore.getPrefBoolean(requireContext(), "brightnessAuto", true)

    /** Shows the mode: the follow-system button lit, and the manual controls masked, while it is on. */
    fun updateBrightnessMode() {
        // Read fresh on every redraw, so a handler that flips the pref only needs to call
        // updateBrightnessState.
        val auto = isBrightnessAuto()
        binding.tvBrightnessAuto.setBackgroundResource(if (auto) R.drawable.bg_adbdd0_15 else R.drawable.card_tran)
        binding.tvBrightnessAuto.setTextColor(
            ContextCompat.getColor(requireContext(), if (auto) R.color.white else R.color.text_title)
        )
        listOf(binding.vMaskLow, binding.vMaskSeek, binding.vMaskHigh).forEach {
            if (auto) it.visible() else it.gone()
        }
        // Disabled in auto mode. The progress is still set from the stored value, so the bar shows
        // the manual level either way.
        binding.seekBrightness.binding.seekBar.isEnabled = !auto
        binding.seekBrightness.binding.seekBar.progress = AppConfig.readBrightness
    }

    /**
     * Does nothing when the host is any activity other than ReadBookActivity.
     */
    fun applyBrightness() {
        (activity as? ReadBookActivity)?.upBrightness()
    }

    /**
     * Redraws the mode first, then has the activity apply the brightness for it.
     */
    fun updateBrightnessState() {
        updateBrightnessMode()
        applyBrightness()
    }

    override fun onStart() {
        super.onStart()
        // Full width, unpadded, transparent and pinned to the bottom once the window exists.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
