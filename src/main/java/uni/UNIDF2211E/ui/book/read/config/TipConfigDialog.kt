/*
 * Footer-tip bottom sheet. upTip and upTipColor read the tipContent and tipColor prefs into their
 * labels. The rows' taps go to handler objects that are given this dialog, and two of them are
 * also given the binding.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.ui.listener.ItemClickListener
import com.example.flutter_utilapp.R
import config.ApiConfig
import kotlin.reflect.KProperty
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogTipConfigBinding
import utils.MoreConfigStore

/**
 * Tip settings of the page: what the footer tip shows (pref tipContent, an index into
 * ApiConfig.getOptionNames()) and its colour (pref tipColor: 0 follows the text, 1 custom).
 */
class TipConfigDialog : BaseDialogFragment(R.layout.dialog_tip_config) {

    val binding by lazy { DialogTipConfigBinding.bind(requireView()) }

    override fun initView(view: View) {
        binding.llTip.setOnClickListener(ItemClickListener(this, binding, 1))
        binding.tvTip.setOnClickListener(ui.click2.ActionClickListener(this, binding, 1))
        binding.llTipColor.setOnClickListener(app.ui.click.ClickDispatcher(this, 9))
        upTip()
        upTipColor()
    }

    fun upTip() {
        val names = ApiConfig.getOptionNames()
        // tipContent defaults to 1. An index outside the names, for example 5 with three names,
        // falls back to the first name.
        binding.tvTip.text = names.getOrNull(MoreConfigStore.getPrefInt(requireContext(), "tipContent", 1)) ?: names[0]
    }

    fun upTipColor() {
        // Only 0, which is also the default, shows the follow-text label; any other value shows
        // custom.
        binding.tvTipColor.text = if (MoreConfigStore.getPrefInt(requireContext(), "tipColor", 0) == 0) "跟随正文" else "自定义"
    }

    override fun onStart() {
        super.onStart()
        // Pinned to the bottom at full width once the window exists in onStart.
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
