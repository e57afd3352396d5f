/*
 * Builds the reading-settings screen: it fills labels, switches and two lists from ReadBookConfig,
 * AppConfig and MoreConfigStore, and hooks each row to a separate listener object that receives
 * this activity and an int code. The style list and applyStyle share selectedStyle, which must
 * match ReadBookConfig.styleSelect so that the right style row shows the check mark and
 * highlighted ring. When a style changes, applyStyle copies the layout fields across all configs,
 * saves them, redraws the two affected rows and posts "upConfig" on LiveEventBus. The update*
 * methods are public so the listeners can call them to refresh one label. Config is saved again in
 * finish.
 */
package uni.UNIDF2211E.ui.config

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup

import androidx.camera.core.SettingSwitchListener

import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent

import app.ui.listener.SettingClickListener
import app.api.AppConfig
import app.dispatch.MultiCallback
import click.StyleClickListener
import app.ui.config.PageAnimClickListener
import app.ui.config.ReadSettingLongClickListener
import config.VolumeKeyPlayListener
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher4
import app.dispatch2.DialogClickListener2
import app.listeners.ActionClickListener
import app.mediasource.ListenerAdapter
import utils.MoreConfigStore
import app.settings.listeners.ReadSettingClickListener
import app.settings.listeners.StatusBarSwitchListener
import app.settings.listeners.VolumeKeySwitchListener
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import popup.NumberPickerPopup

import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.ActivitySettingReadBinding
import uni.UNIDF2211E.databinding.ItemReadPageModeBinding
import uni.UNIDF2211E.databinding.ItemReadStyleBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

class ReadSettingActivity :
    BaseActivity<ActivitySettingReadBinding>() {

    /**
     * Set in initViews; applyStyle calls notifyItemChanged on it, so applyStyle must not run
     * before initViews.
     */
    lateinit var styleAdapter: StyleAdapter
    /**
     * Local copy of the selected style index, read by StyleAdapter.convert to decide which row
     * gets the check mark.
     */
    private var selectedStyle = 0
    @JvmField
    var fontSizePopup: NumberPickerPopup? = null

    /**
     * SYNCHRONIZED lazy inflation means the layout is inflated once, on first access, even if two
     * threads reach it together.
     */
    override val binding: ActivitySettingReadBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySettingReadBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        binding.scrollBar.setScrollView(binding.scrollView)
        // selectedStyle is copied before the adapter is created, so the first convert pass already
        // highlights the stored style.
        selectedStyle = ReadBookConfig.styleSelect
        styleAdapter = StyleAdapter()
        ModeAdapter()
        initViews2()
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(ReadSettingClickListener(this, 0))
        binding.tvDefault.setOnClickListener(ClickDispatcher2(this,18))
        binding.llFont.setOnClickListener(ActionClickListener(this,17))
        binding.llLine.setOnClickListener(SettingClickListener(this,10))
        binding.llParagraph.setOnClickListener(ui.click.ActionClickListener(this,14))
        binding.llBac.setOnClickListener(ClickDispatcher(this,13))
        binding.llAnim.setOnClickListener(SwitchClickListener(this,13))
        binding.llLeft.setOnClickListener(ReadSettingClickListener(this,1))
        binding.llOri.setOnClickListener(ClickDispatcher4(this,13))
        binding.llTimeout.setOnClickListener(DialogClickListener2(this,17))
        binding.sbAutoOrigin.setOnCheckedChangeListener(ListenerAdapter(this,2))
        binding.sbVolume.setOnCheckedChangeListener(VolumeKeySwitchListener(this,0))
        binding.sbVolumeAudio.setOnCheckedChangeListener(VolumeKeyPlayListener(this,1))
        binding.sbMouse.setOnCheckedChangeListener(MultiCallback(this,1))
        binding.sbLongPress.setOnCheckedChangeListener(androidx.activity.result.SettingCallback(this,1))
        binding.sbExpand.setOnCheckedChangeListener(SettingSwitchListener(this,1))
        binding.sbNavigation.setOnCheckedChangeListener(StatusBarSwitchListener(this,0))

    }

    /**
     * Does nothing when index equals the current style, so tapping the selected row again neither
     * saves nor posts an event.
     */
    fun applyStyle(index: Int) {
        val oldIndex = ReadBookConfig.styleSelect
        if (index != oldIndex) {
            // Copy the layout settings of the current style into every style
            ReadBookConfig.configList.forEach { config ->
                config.setCurPageAnim(ReadBookConfig.configList[ReadBookConfig.styleSelect].curPageAnim())
                // Every read inside the loop uses the still-old styleSelect, because it is
                // reassigned only after the loop. This includes the source config itself, which
                // gets its own values written back.
                config.textSize = ReadBookConfig.configList[ReadBookConfig.styleSelect].textSize
                config.letterSpacing = ReadBookConfig.configList[ReadBookConfig.styleSelect].letterSpacing
                config.lineSpacingExtra = ReadBookConfig.configList[ReadBookConfig.styleSelect].lineSpacingExtra
                config.paragraphSpacing = ReadBookConfig.configList[ReadBookConfig.styleSelect].paragraphSpacing
                config.titleTopSpacing = ReadBookConfig.configList[ReadBookConfig.styleSelect].titleTopSpacing
                config.titleBottomSpacing = ReadBookConfig.configList[ReadBookConfig.styleSelect].titleBottomSpacing
                config.paragraphIndent = ReadBookConfig.configList[ReadBookConfig.styleSelect].paragraphIndent
                config.paddingBottom = ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingBottom
                config.paddingLeft = ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingLeft
                config.paddingRight = ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingRight
                config.paddingTop = ReadBookConfig.configList[ReadBookConfig.styleSelect].paddingTop
                config.headerPaddingBottom = ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingBottom
                config.headerPaddingLeft = ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingLeft
                config.headerPaddingRight = ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingRight
                config.headerPaddingTop = ReadBookConfig.configList[ReadBookConfig.styleSelect].headerPaddingTop
                config.footerPaddingBottom = ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingBottom
                config.footerPaddingLeft = ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingLeft
                config.footerPaddingRight = ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingRight
                config.footerPaddingTop = ReadBookConfig.configList[ReadBookConfig.styleSelect].footerPaddingTop
                config.showHeaderLine = ReadBookConfig.configList[ReadBookConfig.styleSelect].showHeaderLine
                config.showFooterLine = ReadBookConfig.configList[ReadBookConfig.styleSelect].showFooterLine
            }
            // Saving comes before the index switch, so the copied layout values are persisted for
            // all styles.
            ReadBookConfig.save()
            ReadBookConfig.styleSelect = index
            // Must be updated before the notify calls below, since convert compares each row's
            // position against selectedStyle. Example: moving from 1 to 3 redraws row 1 without
            // the check and row 3 with it.
            selectedStyle = index
            ReadBookConfig.upBg()
            binding.tvFont.text = ReadBookConfig.textSize.toString()

            styleAdapter.notifyItemChanged(oldIndex)
            styleAdapter.notifyItemChanged(index)
            // Posts true on the "upConfig" channel so any observer of that key can reload the
            // reading config.
            LiveEventBus.get<Boolean>("upConfig").post(true)

        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateBackgroundPreview() {
        // Shows the background of whichever config is currently selected in
        // ReadBookConfig.configList as the preview image.
        binding.ivStyle.setImageDrawable(ReadBookConfig.configList[ReadBookConfig.styleSelect].curRealBgDrawable(20, 20))
        binding.flStyle.background= getDrawable(R.drawable.oval_adbdd0)

    }

    fun updateClickActionText() {
        // Left-handed only when all four stored values equal 1. A missing key reads as 2, so with
        // nothing stored the label shows the right-hand default.
        val isLeftHanded = MoreConfigStore.getPrefInt(this, "clickActionTopLeft", 2) == 1 &&
                MoreConfigStore.getPrefInt(this, "clickActionMiddleLeft", 2) == 1 &&
                MoreConfigStore.getPrefInt(this, "clickActionBottomLeft", 2) == 1 &&
                MoreConfigStore.getPrefInt(this, "clickActionTopCenter", 2) == 1

        val message = if (isLeftHanded) {
             "左手"
        } else {
            "右手(默认)"

        }
        binding.tvLeft.setText(message)
    }

    @SuppressLint("SetTextI18n")
    fun updatePageAnimText() {
        // Values outside 0 to 4 match no branch and leave the label unchanged. The same mapping is
        // used by ModeAdapter.convert.
        when (ReadBookConfig.pageAnim) {
            0->binding.tvAnim.text = "覆盖"
            1->binding.tvAnim.text = "滑动"
            2->binding.tvAnim.text = "仿真"
            3->binding.tvAnim.text = "上下"
            4->binding.tvAnim.text = "无"
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateParagraphSpacingText() {
        // Each call also logs a MobclickAgent event, including the call from initViews2, so
        // opening the screen records one event. A spacing of 12 gives "1倍" and 16 gives "2倍". Any
        // other value, such as 0 or 20, falls to "3倍".
        when {
            ReadBookConfig.paragraphSpacing== 12 -> {
                // App.instance is force-unwrapped, so a null instance throws here before the label
                // is set.
                val context =App.instance!!
                MobclickAgent.onEvent(context, "ONE_SECTION_SPACING")
                binding.tvParagraph.text = "1倍"
            }
            ReadBookConfig.paragraphSpacing== 16 -> {
                val context =App.instance!!
                MobclickAgent.onEvent(context, "TWO_SECTION_SPACING")
                binding.tvParagraph.text = "2倍"
            }
            else ->{
                val context =App.instance!!
                MobclickAgent.onEvent(context, "THREE_SECTION_SPACING")
                binding.tvParagraph.text = "3倍"}
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateRowSpacingText() {
        // A label is set only when all four paddings are exactly 30, 30, 6 and 6 and the line
        // spacing is 16, 18 or 20. Example: spacing 18 with those paddings gives "2倍" and logs
        // TWO_ROW_SPACING. Any other combination matches no branch, so no event is logged and
        // tvLine keeps its previous text.
        when {
            ReadBookConfig.lineSpacingExtra == 16 &&
                    ReadBookConfig.paddingLeft==30&&
                    ReadBookConfig.paddingRight==30&&
                    ReadBookConfig.paddingTop==6&&
                    ReadBookConfig.paddingBottom==6
                     -> {
                val context =App.instance!!
                MobclickAgent.onEvent(context, "ONE_ROW_SPACING")
                binding.tvLine.text = "1倍" }
            ReadBookConfig.lineSpacingExtra == 18 &&
                    ReadBookConfig.paddingLeft==30&&
                    ReadBookConfig.paddingRight==30&&
                    ReadBookConfig.paddingTop==6&&
                    ReadBookConfig.paddingBottom==6
            -> {
                val context =App.instance!!
                MobclickAgent.onEvent(context, "TWO_ROW_SPACING")
                binding.tvLine.text = "2倍"
            }
            ReadBookConfig.lineSpacingExtra == 20 &&
                    ReadBookConfig.paddingLeft==30&&
                    ReadBookConfig.paddingRight==30&&
                    ReadBookConfig.paddingTop==6&&
                    ReadBookConfig.paddingBottom==6
            -> {
                val context =App.instance!!
                MobclickAgent.onEvent(context, "THREE_ROW_SPACING")
                binding.tvLine.text = "3倍"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViews2() {
            // Fills every label and switch from stored values. It is called from initViews after
            // the adapter and selectedStyle are set.
            binding.tvFont.text =ReadBookConfig.textSize.toString()
            updateRowSpacingText()
            updateParagraphSpacingText()
            updateBackgroundPreview()
            updatePageAnimText()
            updateClickActionText()

            // The orientation is stored as a string from "0" to "3". Any other value leaves tvOri
            // unchanged.
            when (AppConfig.screenOrientation) {
                "0" -> binding.tvOri.text = "跟随系统"
                "1" -> binding.tvOri.text = "竖向"
                "2" -> binding.tvOri.text = "横向"
                "3" -> binding.tvOri.text = "跟随传感器"
            }
            // A stored value must be an integer string, since toInt throws on anything else. A
            // missing value becomes DEFAULT_VALUE2 (0), which matches no branch, so tvTimeout
            // keeps its layout text. Only -1, 60, 120 and 180 produce a label.
            when (MoreConfigStore.get(this, "keep_light", null)?.toInt() ?: DEFAULT_VALUE2) {
                -1 -> binding.tvTimeout.text = "常亮"
                60 -> binding.tvTimeout.text = "1分钟"
                120 -> binding.tvTimeout.text = "2分钟"
                180 -> binding.tvTimeout.text = "3分钟"
            }
            // The second argument of each getPrefBoolean call is the default used when the key has
            // never been stored, so some switches start on and others off.
            binding.sbAutoOrigin.isChecked= MoreConfigStore.getPrefBoolean(this, "autoChangeSource", true)
            binding.sbVolume.isChecked= MoreConfigStore.getPrefBoolean(this, "volumeKeyPage", true)
            binding.sbVolumeAudio.isChecked= MoreConfigStore.getPrefBoolean(this, "volumeKeyPageOnPlay", false)
            binding.sbMouse.isChecked= MoreConfigStore.getPrefBoolean(this, "mouseWheelPage", true)
            binding.sbLongPress.isChecked= MoreConfigStore.getPrefBoolean(this, "selectText", true)
            binding.sbExpand.isChecked= MoreConfigStore.getPrefBoolean(this, "expandTextMenu", false)
            binding.sbNavigation.isChecked=  MoreConfigStore.getPrefBoolean(this, "hideNavigationBar", false)
    }

    /**
     * Binds each style config to a circular preview. Click and long-click handling is delegated to
     * listener objects that receive the holder so they know which position was touched.
     */
    inner class StyleAdapter : RecyclerAdapter<ReadBookConfig.Config, ItemReadStyleBinding>(this@ReadSettingActivity) {

        override fun getViewBinding(parent: ViewGroup): ItemReadStyleBinding {
            return ItemReadStyleBinding.inflate(inflater, parent, false)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun registerListener(holder: ItemViewHolder, binding: ItemReadStyleBinding) {
            // The click listener also receives this adapter.
            binding.flStyle.setOnClickListener(StyleClickListener(this@ReadSettingActivity,holder, this, 5))

            binding.flStyle.setOnLongClickListener(ReadSettingLongClickListener(this@ReadSettingActivity,holder,1))
        }

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        override fun convert(holder: ItemViewHolder, binding: ItemReadStyleBinding, item: ReadBookConfig.Config, payloads: MutableList<Any>) {
            binding.ivStyle.setImageDrawable(item.curRealBgDrawable(23, 23))
            // The selected row is decided by position, so the adapter's item order must match the
            // indices of ReadBookConfig.configList that applyStyle uses.
            if (holder.layoutPosition == selectedStyle) {
                binding.ivDui.visible()
                binding.flStyle.background= getDrawable(R.drawable.oval_adbdd0)
            } else {
                binding.ivDui.gone()
                binding.flStyle.background= getDrawable(R.drawable.oval_dedede)
            }
        }
    }

    /**
     * Lists page-animation modes as ints 0 to 4 and highlights the row equal to
     * ReadBookConfig.pageAnim.
     */
    private inner class ModeAdapter :
        RecyclerAdapter<Int, ItemReadPageModeBinding>(this@ReadSettingActivity) {

        override fun getViewBinding(parent: ViewGroup): ItemReadPageModeBinding {
            return ItemReadPageModeBinding.inflate(inflater, parent, false)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun registerListener(holder: ItemViewHolder, binding: ItemReadPageModeBinding) {
            binding.tvMode.setOnClickListener(holder.let {
                // The listener gets the holder, the activity and this adapter, so it can resolve
                // the tapped mode and refresh the rows.
                PageAnimClickListener(holder,this@ReadSettingActivity,this,1)
            }
            )
        }

        @SuppressLint("SetTextI18n", "DiscouragedApi")
        override fun convert(
            holder: ItemViewHolder,
            binding: ItemReadPageModeBinding,
            item: Int,
            payloads: MutableList<Any>
        ) {
            val context = this@ReadSettingActivity

            when (item) {
                0 -> binding.tvMode.text = "覆盖"
                1 -> binding.tvMode.text = "滑动"
                2 -> binding.tvMode.text = "仿真"
                3 -> binding.tvMode.text = "上下"
                4 -> binding.tvMode.text = "无"
            }
            // Only the row whose value equals the current pageAnim gets the highlighted background
            // and white text. All other rows are reset, because recycled views can carry the
            // highlight from an earlier binding.
            if (item == ReadBookConfig.pageAnim) {

                binding.tvMode.background=context.getDrawable( R.drawable.bg_adbdd0_15)
                binding.tvMode.setTextColor(context.resources.getColor(pro.dxys.ad.R.color.white))
            } else {
                binding.tvMode.background= context.getDrawable( R.drawable.card_tran)
                binding.tvMode.setTextColor(context.resources.getColor(R.color.text_title))
            }
        }
    }
    override fun needsUpdateCheck(): Boolean {
        return true
    }

    /**
     * Saving after super.finish still runs, so any change made on this screen is persisted
     * whenever the activity closes through finish.
     */
    override fun finish() {
        super.finish()
        ReadBookConfig.save()
    }

    override fun initPage(bundle: Bundle?) {}

    companion object {
        /**
         * Fallback for the keep_light timeout when nothing is stored.
         */
        const val DEFAULT_VALUE2 = 0
    }

}
