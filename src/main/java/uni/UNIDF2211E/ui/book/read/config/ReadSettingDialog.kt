/*
 * Shows the reader's settings panel as a transparent dialog anchored to the bottom of the reading
 * screen, and keeps its labels and switches in step with ReadBookConfig, AppConfig and stored
 * preferences. initView raises the host activity's dialogCount, builds the style adapter, fills
 * every label through refreshSettings and attaches a listener object to each row and switch. The
 * update helpers turn stored numbers into the text on each row. Changing style goes through
 * changeStyle, which copies layout values across all styles before it switches the index and posts
 * "upConfig". onDismiss saves the configuration and lowers dialogCount again, so each increment in
 * initView is matched.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.core.SettingSwitchListener
import com.bumptech.glide.AppHelpers
import com.bumptech.glide.Helpers
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import app.api.AppConfig
import app.dispatch.MultiCallback
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.dispatch2.DialogClickListener2
import app.mediasource.ListenerAdapter
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import app.ui.config.PageAnimClickListener
import readsettings.ReadSettingCheckedListener
import app.ui.config.ReadSettingLongClickListener
import app.ui.listener.SettingClickListener
import util.DisplayUtils
import ui.click.ActionClickListener
import click.StyleClickListener
import kotlin.reflect.KProperty
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.DialogReadSettingBinding
import uni.UNIDF2211E.databinding.ItemReadPageModeBinding
import uni.UNIDF2211E.databinding.ItemReadStyleBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.help.ThemeConfig
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * Every label is filled from shared config objects and preferences rather than from state held
 * here, so refreshSettings can be called again at any time to bring the panel back in line.
 */
class ReadSettingDialog : BaseDialogFragment(R.layout.dialog_read_setting) {

    /**
     * Binds lazily to requireView(), so it can only be read after the fragment's view exists, from
     * initView onward.
     */
    val binding by Helpers.viewBinding(this) { fragment: ReadSettingDialog ->
        DialogReadSettingBinding.bind(fragment.requireView())
    }
    /**
     * Set in initView. changeStyle and the style click listener rely on it being initialised
     * first.
     */
    lateinit var styleAdapter: StyleAdapter
    /**
     * Mirrors ReadBookConfig.styleSelect. StyleAdapter compares each row's position with this
     * value to decide which row shows the checkmark, and changeStyle moves it together with
     * styleSelect.
     */
    var selectedStyle = 0

    /**
     * The increment here is paired with the decrement in onDismiss, so the activity can track how
     * many of its dialogs are open.
     */
    override fun initView(view: View) {
        (activity as ReadBookActivity).dialogCount++
        binding.scrollBar.setScrollView(binding.scrollView)
        // The mask is shown only while the night theme is active.
        if (AppConfig.isNightTheme) {
            binding.flMaskSetting.visible()
        } else {
            binding.flMaskSetting.gone()
        }
        // Read before the adapters are built, so the first bind already highlights the current
        // style.
        selectedStyle = ReadBookConfig.styleSelect
        styleAdapter = StyleAdapter()
        ModeAdapter()
        refreshSettings()
        // Each listener is given this dialog and a numeric argument. Which action runs is decided
        // by those classes, not here.
        binding.llTextSize.setOnClickListener(DialogClickListener2(this, 9))
        binding.llLineSpacing.setOnClickListener(ClickDispatcher3(this, 6))
        binding.llParagraphSpacing.setOnClickListener(ClickDispatcher2(this, 10))
        binding.llPageAnim.setOnClickListener(SettingClickListener(this, 6))
        binding.llBackground.setOnClickListener(app.listeners.ActionClickListener(this, 8))
        binding.llHandMode.setOnClickListener(ActionClickListener(this, 10))
        binding.llScreenOrientation.setOnClickListener(ClickDispatcher(this, 7))
        binding.llKeepLight.setOnClickListener(SwitchClickListener(this, 7))
        // The child dialogs use childFragmentManager, so they are tied to this dialog's lifecycle.
        binding.tvClickAction.setOnClickListener { ClickActionConfigDialog().show(childFragmentManager, "clickAction") }
        binding.tvTip.setOnClickListener { TipConfigDialog().show(childFragmentManager, "tipConfig") }
        binding.swAutoChangeSource.setOnCheckedChangeListener(androidx.activity.result.UpConfigSwitchListener(this, 0) )
        binding.swVolumeKeyPage.setOnCheckedChangeListener(ListenerAdapter(this, 0) )
        binding.swMouseWheelPage.setOnCheckedChangeListener(ReadSettingCheckedListener(this, 0) )
        binding.swSelectText.setOnCheckedChangeListener(MultiCallback(this, 0) )
        binding.swExpandTextMenu.setOnCheckedChangeListener(androidx.activity.result.SettingCallback(this, 0) )
        binding.swHideNavigationBar.setOnCheckedChangeListener(SettingSwitchListener(this, 0) )
    }

    /**
     * Rebuilds every label from current values. The line and paragraph spacing helpers it calls
     * also send analytics events, so each refresh can log those events again.
     */
    @SuppressLint("NewApi", "SetTextI18n")
    fun refreshSettings() {
        binding.tvTextSize.text = ReadBookConfig.textSize.toString()
        updateLineSpacingLabel()
        updateParagraphSpacingLabel()
        updateBackgroundDrawable()
        updatePageAnimLabel()
        updateClickActionLabel()

        val orientation = AppConfig.screenOrientation

        // A null orientation, or a code other than "0" to "3", leaves the label with whatever text
        // it already has.
        orientation?.let { value ->
            when (value) {
                "0" -> binding.tvScreenOrientation.text = "跟随系统"
                "1" -> binding.tvScreenOrientation.text = "竖向"
                "2" -> binding.tvScreenOrientation.text = "横向"
                "3" -> binding.tvScreenOrientation.text = "跟随传感器"
            }
        }

        // The preference is stored as a string and parsed to an Int, with 0 when it is absent.
        // Only -1, 60, 120 and 180 have labels, so 0 leaves the text unchanged.
        val keepLight = DisplayUtils.getPrefString(this, "keep_light", null)?.toInt() ?: 0
        when (keepLight) {
            -1 -> binding.tvKeepLight.text = "常亮"
            60 -> binding.tvKeepLight.text = "1分钟"
            120 -> binding.tvKeepLight.text = "2分钟"
            180 -> binding.tvKeepLight.text = "3分钟"
        }

        // Each switch is given its own stored default when the key is missing, so a fresh install
        // starts with the first four on and the last two off.
        binding.swAutoChangeSource.isChecked = DisplayUtils.getPrefBoolean(this, "autoChangeSource", true)
        binding.swVolumeKeyPage.isChecked = DisplayUtils.getPrefBoolean(this, "volumeKeyPage", true)
        binding.swMouseWheelPage.isChecked = DisplayUtils.getPrefBoolean(this, "mouseWheelPage", true)
        binding.swSelectText.isChecked = DisplayUtils.getPrefBoolean(this, "selectText", true)
        binding.swExpandTextMenu.isChecked = DisplayUtils.getPrefBoolean(this, "expandTextMenu", false)
        binding.swHideNavigationBar.isChecked = DisplayUtils.getPrefBoolean(this, "hideNavigationBar", false)
    }

    /**
     * Shows a 20-by-20 preview of the selected style's background inside a ring drawable.
     * styleSelect must be a valid index into configList.
     */
    fun updateBackgroundDrawable() {
        binding.ivCurrentBg.setImageDrawable(
            ReadBookConfig.configList[ReadBookConfig.styleSelect]
                .curRealBgDrawable(20, 20)

        )
        binding.flCurrentBg.background = requireActivity().getDrawable(R.drawable.oval_adbdd0)
    }

    @SuppressLint("SetTextI18n")
    fun updatePageAnimLabel() {
        when (ReadBookConfig.pageAnim) {
            0 -> binding.tvPageAnim.text = "覆盖"
            1 -> binding.tvPageAnim.text = "滑动"
            2 -> binding.tvPageAnim.text = "仿真"
            3 -> binding.tvPageAnim.text = "上下"
            4 -> binding.tvPageAnim.text = "无"
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateClickActionLabel() {
        if (DisplayUtils.getPrefInt(
                this,
                "clickActionTopLeft",
                2
            ) == 1
            && DisplayUtils.getPrefInt(
                this,
                "clickActionMiddleLeft",
                2
            ) == 1
            && DisplayUtils.getPrefInt(
                this,
                "clickActionBottomLeft",
                2
            ) == 1
            && DisplayUtils.getPrefInt(
                this,
                "clickActionTopCenter",
                2
            ) == 1
        ) {
            binding.tvHandMode.text = "左手"
        } else {
            binding.tvHandMode.text = "右手(默认)"
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateParagraphSpacingLabel() {
        if (ReadBookConfig.paragraphSpacing == 12) {
            MobclickAgent.onEvent(App.instance!!, "ONE_SECTION_SPACING")

            AppHelpers.onEvent(App.instance!!, "ONE_SECTION_SPACING", listOf("ONE_SECTION_SPACING"))

            binding.tvParagraphSpacing.text = "1倍"
        } else if (ReadBookConfig.paragraphSpacing == 16) {
            MobclickAgent.onEvent(App.instance!!, "TWO_SECTION_SPACING")

            AppHelpers.onEvent(App.instance!!, "TWO_SECTION_SPACING", listOf("TWO_SECTION_SPACING"))

            binding.tvParagraphSpacing.text = "2倍"
        } else {
            MobclickAgent.onEvent(App.instance!!, "THREE_SECTION_SPACING")

            AppHelpers.onEvent(App.instance!!, "THREE_SECTION_SPACING", listOf("THREE_SECTION_SPACING"))

            binding.tvParagraphSpacing.text = "3倍"
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateLineSpacingLabel() {
        if (ReadBookConfig.lineSpacingExtra == 16
            && ReadBookConfig.paddingLeft == 30
            && ReadBookConfig.paddingRight == 30
            && ReadBookConfig.paddingTop == 6
            && ReadBookConfig.paddingBottom == 6
        ) {
            MobclickAgent.onEvent(App.instance!!, "ONE_ROW_SPACING")

            AppHelpers.onEvent(App.instance!!, "ONE_ROW_SPACING", listOf("ONE_ROW_SPACING"))

            binding.tvLineSpacing.text = "1倍"
        } else if (ReadBookConfig.lineSpacingExtra == 18
            && ReadBookConfig.paddingLeft == 30
            && ReadBookConfig.paddingRight == 30
            && ReadBookConfig.paddingTop == 6
            && ReadBookConfig.paddingBottom == 6
        ) {
            MobclickAgent.onEvent(App.instance!!, "TWO_ROW_SPACING")

            AppHelpers.onEvent(App.instance!!, "TWO_ROW_SPACING", listOf("TWO_ROW_SPACING"))

            binding.tvLineSpacing.text = "2倍"
        } else if (ReadBookConfig.lineSpacingExtra == 20
            && ReadBookConfig.paddingLeft == 30
            && ReadBookConfig.paddingRight == 30
            && ReadBookConfig.paddingTop == 6
            && ReadBookConfig.paddingBottom == 6
        ) {
            MobclickAgent.onEvent(App.instance!!, "THREE_ROW_SPACING")

            AppHelpers.onEvent(App.instance!!, "THREE_ROW_SPACING", listOf("THREE_ROW_SPACING"))

            binding.tvLineSpacing.text = "3倍"
        }
    }

    /**
     * Before switching, every style in configList is given the current style's page animation,
     * text size, spacing, paddings and header and footer lines, so these values carry over to the
     * new style. Only background-related settings stay per style. Choosing the style that is
     * already selected does nothing.
     */
    fun changeStyle(styleIndex: Int) {
        val currentStyle = ReadBookConfig.styleSelect
        if (styleIndex != currentStyle) {
            // The source is looked up through ReadBookConfig.styleSelect on each assignment. This
            // still reads from the old style because styleSelect only changes after the loop. For
            // example, with styleSelect 1 and styleIndex 3, all styles take style 1's values and
            // only then does styleSelect become 3.
            ReadBookConfig.configList.forEach { config ->
                config.setCurPageAnim(ReadBookConfig.configList[ReadBookConfig.styleSelect].curPageAnim())
                config.textSize = ReadBookConfig.configList[ReadBookConfig.styleSelect].textSize
                config.letterSpacing =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].letterSpacing
                config.lineSpacingExtra =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].lineSpacingExtra
                config.paragraphSpacing =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].paragraphSpacing
                config.titleTopSpacing =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].titleTopSpacing
                config.titleBottomSpacing =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].titleBottomSpacing
                config.paragraphIndent =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].paragraphIndent
                config.paddingBottom =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingBottom
                config.paddingLeft =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingLeft
                config.paddingRight =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingRight
                config.paddingTop =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingTop
                config.headerPaddingBottom =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingBottom
                config.headerPaddingLeft =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingLeft
                config.headerPaddingRight =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingRight
                config.headerPaddingTop =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingTop
                config.footerPaddingBottom =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingBottom
                config.footerPaddingLeft =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingLeft
                config.footerPaddingRight =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingRight
                config.footerPaddingTop =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingTop
                config.showHeaderLine =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].showHeaderLine
                config.showFooterLine =
                    ReadBookConfig.configList[ReadBookConfig.styleSelect].showFooterLine
            }
            ReadBookConfig.apply {
                // save() runs while styleSelect still holds the old index. The assignment below
                // then moves both the config and this dialog's selectedStyle to the new one.
                save()
                styleSelect = styleIndex
                selectedStyle = styleIndex
                upBg()
                // Inside apply, textSize is ReadBookConfig's, which now comes from the new style.
                // It equals the value copied in the loop.
                binding.tvTextSize.text = textSize.toString()
                // Only the old and new rows are rebound; their checkmark follows selectedStyle, which
                // moves with the selection above.
                styleAdapter.notifyItemChanged(currentStyle)
                styleAdapter.notifyItemChanged(styleIndex)
                // Posts to the "upConfig" channel of LiveEventBus so that subscribers can redraw
                // with the new style.
                LiveEventBus.get<Boolean>("upConfig").post(true)
            }

            //适配深色模式
            val isNightTheme = AppConfig.isNightTheme
            // When the night theme is on at the time of a style change, it is turned off, the
            // theme is applied again and the activity updates its cover visibility.
            if (isNightTheme) {
                AppConfig.isNightTheme =
                    !AppConfig.isNightTheme

                ThemeConfig.applyTheme(requireContext())
                readActivity!!.updateCoverVisibility()
            }
        }
    }

    /**
     * Saving here persists changes made from any row, not only style changes, and the decrement
     * balances the one in initView.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ReadBookConfig.save()
        (activity as ReadBookActivity).dialogCount--
    }

    /**
     * The window is styled in onStart because the dialog's window is only available by then.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setBackgroundDrawable(
                    ColorDrawable(
                        resources.getColor(
                            R.color.transparent
                        )
                    )
                )
                // Clearing the decor padding together with a transparent background lets the
                // layout reach the window edges.
                window.decorView.setPadding(0, 0, 0, 0)
                val attr = window.attributes
                attr.dimAmount = 0.0f
                attr.gravity = Gravity.BOTTOM
                window.attributes = attr
                // The only branch is else, so every orientation gets the same layout: -1
                // (MATCH_PARENT) for width and -2 (WRAP_CONTENT) for height.
                when (resources.configuration.orientation) {
                    else -> {
                        window.setLayout(-1, -2)
                    }
                }
            }
        }
    }

    /**
     * The safe cast returns null when the dialog is detached or its host is not ReadBookActivity,
     * whereas changeStyle and onDismiss assume that host.
     */
    val readActivity: ReadBookActivity?
        get() = activity as? ReadBookActivity

    /**
     * Lists one row per ReadBookConfig.Config and binds against the dialog's selectedStyle, which
     * is why it is an inner class.
     */
    inner class StyleAdapter :
        RecyclerAdapter<ReadBookConfig.Config, ItemReadStyleBinding>(
            this@ReadSettingDialog.requireActivity()
        ) {

        override fun getViewBinding(parent: ViewGroup): ItemReadStyleBinding {
            return ItemReadStyleBinding.inflate(
                inflater,
                parent
            )
        }

        /**
         * Each row shows a 23-by-23 background preview. The row whose layout position equals
         * selectedStyle gets the checkmark and the highlighted ring, and every other row gets the
         * grey ring.
         */
        override fun convert(
            holder: ItemViewHolder,
            binding: ItemReadStyleBinding,
            item: ReadBookConfig.Config, payloads: MutableList<Any>
        ) {
            binding.run {
                    ivBg.setImageDrawable(item.curRealBgDrawable(23, 23))

                if (holder.getLayoutPosition() == selectedStyle) {
                    ivDui.visible()
                    flBg.background = this@ReadSettingDialog
                        .requireActivity().getDrawable(R.drawable.oval_adbdd0)
                } else {
                    ivDui.gone()
                    flBg.background = this@ReadSettingDialog
                        .requireActivity().getDrawable(R.drawable.oval_dedede)
                }
            }
        }

        /**
         * Listeners are attached once per holder and take the holder itself, so the position is
         * read when a click happens rather than when the row is bound.
         */
        override fun registerListener(holder: ItemViewHolder, binding: ItemReadStyleBinding) {
            binding.run {
                flBg.setOnClickListener(StyleClickListener(this@ReadSettingDialog, holder, this@StyleAdapter, 2 ) )
                flBg.setOnLongClickListener(ReadSettingLongClickListener(this@ReadSettingDialog, holder, 0 ) )
            }
        }
    }

    /**
     * Items are page animation codes, and each row's label and highlight come from that code.
     */
    inner class ModeAdapter :
        RecyclerAdapter<Int, ItemReadPageModeBinding>(
            this@ReadSettingDialog.requireActivity()
        ) {

        override fun getViewBinding(parent: ViewGroup): ItemReadPageModeBinding {
            return ItemReadPageModeBinding.inflate(
                inflater,
                parent
            )
        }

        @SuppressLint("SetTextI18n")
        override fun convert(
            holder: ItemViewHolder,
            binding: ItemReadPageModeBinding,
            item: Int, payloads: MutableList<Any>
        ) {
            // Codes 0 to 4 share their labels with updatePageAnimLabel. The row equal to
            // ReadBookConfig.pageAnim is drawn with the filled background and white text, and all
            // other rows use the transparent card and the title colour.
            binding.run {
                when (item) {
                    0 -> tvPageMode.text = "覆盖"
                    1 -> tvPageMode.text = "滑动"
                    2 -> tvPageMode.text = "仿真"
                    3 -> tvPageMode.text = "上下"
                    4 -> tvPageMode.text = "无"
                }
                if (item == ReadBookConfig.pageAnim) {
                    tvPageMode.background = this@ReadSettingDialog
                        .requireActivity().getDrawable(R.drawable.bg_adbdd0_15)
                    tvPageMode.setTextColor(
                        this@ReadSettingDialog
                            .requireActivity().resources.getColor(
                                pro.dxys.ad.R.color.white
                            )
                    )
                } else {
                    tvPageMode.background = this@ReadSettingDialog
                        .requireActivity().getDrawable(R.drawable.card_tran)
                    tvPageMode.setTextColor(
                        this@ReadSettingDialog
                            .requireActivity().resources.getColor(
                                R.color.text_title
                            )
                    )
                }
            }
        }

        /**
         * The listener receives the holder, the dialog and this adapter, so it can read the
         * clicked position and ask for a rebind after a change.
         */
        override fun registerListener(holder: ItemViewHolder, binding: ItemReadPageModeBinding) {
            binding.run {
                tvPageMode.setOnClickListener(PageAnimClickListener(holder, this@ReadSettingDialog, this@ModeAdapter, 0 ) )
            }
        }
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
