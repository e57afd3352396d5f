/*
 * Presents the reader's style settings as a bottom-anchored, undimmed dialog over
 * ReadBookActivity, and keeps its highlighted buttons in step with ReadBookConfig, AppConfig and
 * stored preferences. initView raises the activity's disableLayoutUpdate counter and syncs every
 * control from the current settings. It then fills a background-style grid and a page-animation
 * grid, and hands each button a listener built from this dialog and an integer. Style changes go
 * through changeStyle, which writes ReadBookConfig and posts "upConfig" on LiveEventBus; font
 * picks arrive through onFontSelected. onDismiss saves the config, tells the activity, and lowers
 * the counter again, so initView and onDismiss must stay paired.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.AppHelpers
import com.bumptech.glide.Helpers
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import app.listeners.ActionClickListener as TextActionClickListener
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import app.ui.click.ClickDispatcher as ClickActionListener
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import dispatch.ModeItemClickListener
import dispatch.StyleItemClickListener
import app.ui.listener.SettingClickListener
import ui.click.ActionClickListener as MenuClickListener
import app.ui.config.ReadStyleActionClickListener
import readstyle.ReadStyleCheckedListener
import readstyle.ReadStyleClickListener
import app.ui.config.ReadStyleLayoutClickListener
import app.ui.config.ReadStyleLongClickListener
import app.ui.config.ReadStylePaddingClickListener
import app.ui.config.VolumeKeyPageSwitchListener
import app.api.AppConfig
import java.util.Arrays
import util.DisplayUtils
import statusbar.StatusBarHelper
import utils.ImportDialogLauncher
import kotlin.reflect.KProperty
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.DialogReadBookStyleBinding
import uni.UNIDF2211E.databinding.ItemReadPageModeBinding
import uni.UNIDF2211E.databinding.ItemReadStyleBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.help.ThemeConfig
import uni.UNIDF2211E.ui.book.read.ReadBookActivity
import uni.UNIDF2211E.ui.font.FontSelectDialog
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible
import uni.UNIDF2211E.widget.SpaceItemDecoration

/**
 * Implements FontSelectDialog.Callback so the font picker can read the current font through
 * getTextFont and report a choice through onFontSelected.
 */
class ReadStyleDialog : BaseDialogFragment(R.layout.dialog_read_book_style),
    FontSelectDialog.Callback {

    /**
     * Bound from requireView(), which throws before the view exists, so binding may only be read
     * from initView onward; every update method below depends on it.
     */
    val binding by Helpers.viewBinding(this) { fragment: ReadStyleDialog ->
        DialogReadBookStyleBinding.bind(fragment.requireView())
    }
    /**
     * Both adapters are lateinit and created in initView; calling changeStyle before initView
     * would throw when it touches styleAdapter.
     */
    lateinit var styleAdapter: StyleAdapter
    lateinit var modeAdapter: ModeAdapter
    /**
     * Backing list for modeAdapter, holding page-animation codes in display order.
     */
    private val modeValues = arrayListOf<Int>()

    /**
     * Only a different path is stored and broadcast; choosing the font already in use posts
     * nothing on "upConfig".
     */
    override fun onFontSelected(path: String) {
        if (path != ReadBookConfig.textFont) {
            ReadBookConfig.textFont = path
            LiveEventBus.get<Boolean>("upConfig").post(true)
        }
    }

    /**
     * The activity counter is raised first, and the switch listeners are attached only after their
     * initial isChecked values are set, so restoring those values does not fire the listeners.
     */
    override fun initView(view: View) {
        (activity as ReadBookActivity).disableLayoutUpdate++

        binding.swVolumeKeyPage.isChecked = DisplayUtils.getPrefBoolean(this, "volumeKeyPage", true)
        // Preference defaults: vibration off and volume-key paging on when nothing is stored.
        binding.swVibration.isChecked = DisplayUtils.getPrefBoolean(this, "vibration", false)
        // Both spacing methods also send an event for the setting they find, so merely opening the
        // dialog reports one row-spacing and one paragraph-spacing event.
        updateRowSpacing()
        updateParagraphSpacing()
        with(binding) {
            // The mask layer is shown only while the night theme is on.
            if (AppConfig.isNightTheme) {
                binding.flMaskSetting.visible()
            } else {
                binding.flMaskSetting.gone()
            }
            //Calculate the brightness of your current background color
            val bgColor = StatusBarHelper.getReadBgColor(requireContext())
            // The weights are the standard luma coefficients, and isLight is true when luma
            // exceeds 153 (0.6 of 255). White 255,255,255 gives 1 - 1 = 0 < 0.4, so it is true and
            // the status bar gets dark text. Mid gray 128 gives 1 - 0.502 = 0.498, so it is false
            // and the text stays white.
            val isLight = 1 - (0.299 * Color.red(bgColor) + 0.587 * Color.green(bgColor)
                    + 0.114 * Color.blue(bgColor)) / 255 < 0.4
            //true: 设置状态栏黑色字体, false: 设置状态栏白色字体
            ImportDialogLauncher.setLightStatusBar(requireContext(), isLight)
        }

        styleAdapter = StyleAdapter()
        modeAdapter = ModeAdapter()
        // Five columns for the background swatches, kept 5 dp apart by the decoration.
        val gridLayoutManager = GridLayoutManager(context, 5)
        binding.rvBg.layoutManager = gridLayoutManager
        val borderSpace = DisplayUtils.dpToPx(requireContext(), 5.0)
        binding.rvBg.addItemDecoration(SpaceItemDecoration(borderSpace))
        binding.rvBg.adapter = styleAdapter
        // The mode grid also uses five columns, matching the five mode codes added below, so they
        // fill exactly one row.
        val modeLayoutManager = GridLayoutManager(context, 5)
        binding.rvMode.layoutManager = modeLayoutManager
        binding.rvMode.adapter = modeAdapter
        // These three only paint current values onto existing views, so they may run before the
        // adapters receive items.
        updateClickActionColors()
        updateThemeColors()
        updateTextSizeText()
        // Items go in configList order, so each cell's position is the style index that
        // StyleAdapter.convert compares with ReadBookConfig.styleSelect.
        styleAdapter.setItems(ReadBookConfig.configList)
        // Cleared first so a repeated initView on the same instance does not duplicate entries;
        // the order 4,0,1,2,3 puts code 4 in the first cell.
        modeValues.clear()
        modeValues.add(4)
        modeValues.add(0)
        modeValues.add(1)
        modeValues.add(2)
        modeValues.add(3)
        modeAdapter.setItems(modeValues)
        // Each control gets a listener holding this dialog. Several classes are reused for two
        // buttons that differ only in the integer passed: ReadStyleLayoutClickListener gets 1 on
        // rbTwo and 0 on fbClickActionBl, and the same split holds for the padding, click and
        // action listeners.
        binding.swVibration.setOnCheckedChangeListener(ReadStyleCheckedListener(this@ReadStyleDialog))
        binding.swVolumeKeyPage.setOnCheckedChangeListener(
            VolumeKeyPageSwitchListener(this@ReadStyleDialog, 0)
        )
        binding.tvProgressColor.setOnClickListener(ClickDispatcher2(this@ReadStyleDialog, 11))

        binding.tvHintColor.setOnClickListener(TextActionClickListener(this@ReadStyleDialog, 9))

        binding.tvTabColor.setOnClickListener(SettingClickListener(this@ReadStyleDialog, 7))

        binding.tvBottomMenuColor.setOnClickListener(MenuClickListener(this@ReadStyleDialog, 11))

        binding.rbOne.setOnClickListener(ClickActionListener(this@ReadStyleDialog, 8))

        binding.rbTwo.setOnClickListener(ReadStyleLayoutClickListener(this@ReadStyleDialog, 1))

        binding.rbThree.setOnClickListener(ReadStylePaddingClickListener(this@ReadStyleDialog, 1))

        binding.rbAlineation.setOnClickListener(ReadStyleClickListener(this@ReadStyleDialog, 1))

        binding.fbClickActionMr.setOnClickListener(ReadStyleActionClickListener(this@ReadStyleDialog, 1))

        binding.fbClickActionBl.setOnClickListener(ReadStyleLayoutClickListener(this@ReadStyleDialog, 0))

        binding.fbClickActionBc.setOnClickListener(ReadStylePaddingClickListener(this@ReadStyleDialog, 0))

        binding.fbClickActionBr.setOnClickListener(ReadStyleClickListener(this@ReadStyleDialog, 0))


        binding.fbClickActionMc.setOnClickListener(ReadStyleActionClickListener(this@ReadStyleDialog, 0))


        binding.rbFrosted.setOnClickListener(ActionClickListener(this@ReadStyleDialog, 9))

        binding.rbElasticity.setOnClickListener(ClickActionHandler(this@ReadStyleDialog, 8))

        binding.rbSide.setOnClickListener(ClickHandler(this@ReadStyleDialog, 8))

        binding.rbHorse.setOnClickListener(ClickDispatcher(this@ReadStyleDialog, 8))

        binding.rbSectionSpacing.setOnClickListener(ClickDispatcher3(this@ReadStyleDialog, 7))
    }

    /**
     * Grid of reading background styles. Items are typed Any, but convert casts each one to
     * ReadBookConfig.Config, so setItems must receive only Config objects or convert throws
     * ClassCastException.
     */
    inner class StyleAdapter : RecyclerAdapter<Any, ViewBinding>(requireActivity()) {

        override fun getViewBinding(parent: ViewGroup): ViewBinding {
            return ItemReadStyleBinding.inflate(inflater, parent)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: ViewBinding,
            item: Any,
            payloads: MutableList<Any>
        ) {
            binding as ItemReadStyleBinding
            item as ReadBookConfig.Config
            // Each swatch is drawn from that config's own background at 25 by 25.
            binding.ivStyle.setImageDrawable(item.curRealBgDrawable(25, 25))
            // Selection is by adapter position, not by item. The cell whose position equals
            // styleSelect gets the check mark and the adbdd0 ring, and every other cell is reset
            // to the dedede ring, which matters because views are recycled.
            if (holder.layoutPosition == ReadBookConfig.styleSelect) {
                binding.ivDui.visible()
                binding.flStyle.background =
                    requireActivity().getDrawable(R.drawable.oval_adbdd0)
            } else {
                binding.ivDui.gone()
                binding.flStyle.background =
                    requireActivity().getDrawable(R.drawable.oval_dedede)
            }
        }

        /**
         * Both listeners are given the holder itself rather than a fixed position, together with
         * this dialog.
         */
        override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
            binding as ItemReadStyleBinding
            binding.flStyle.setOnClickListener(StyleItemClickListener(holder, this@ReadStyleDialog))
            binding.flStyle.setOnLongClickListener(ReadStyleLongClickListener(this@ReadStyleDialog, holder))
        }

    }

    /**
     * Grid of page-animation modes; items are the Int codes from modeValues, and convert casts
     * them back to Int.
     */
    inner class ModeAdapter : RecyclerAdapter<Any, ViewBinding>(requireActivity()) {
        override fun getViewBinding(parent: ViewGroup): ViewBinding {
            return ItemReadPageModeBinding.inflate(inflater, parent)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: ViewBinding,
            item: Any,
            payloads: MutableList<Any>
        ) {
            binding as ItemReadPageModeBinding
            item as Int
            // Each code 0 to 4 gets its own fixed label. Any other code matches no branch and
            // leaves tvMode showing whatever text the recycled view last had.
            when (item) {
                0 -> binding.tvMode.text = "覆盖"
                1 -> binding.tvMode.text = "滑动"
                2 -> binding.tvMode.text = "仿真"
                3 -> binding.tvMode.text = "上下"
                4 -> binding.tvMode.text = "无"
            }
            // The code equal to ReadBookConfig.pageAnim gets the filled background and white text.
            // Every other cell is explicitly reset to the transparent card and title color.
            if (item == ReadBookConfig.pageAnim) {
                binding.tvMode.background =
                    requireActivity().getDrawable(R.drawable.bg_adbdd0_15)
                binding.tvMode.setTextColor(requireActivity().resources.getColor(pro.dxys.ad.R.color.white))
            } else {
                binding.tvMode.background =
                    requireActivity().getDrawable(R.drawable.card_tran)
                binding.tvMode.setTextColor(requireActivity().resources.getColor(R.color.text_title))
            }
        }

        override fun registerListener(holder: ItemViewHolder, binding: ViewBinding) {
            binding as ItemReadPageModeBinding
            // Besides the holder and the dialog, the listener also receives this adapter.
            binding.tvMode.setOnClickListener(ModeItemClickListener(holder,this@ReadStyleDialog,this))
        }
    }

    /**
     * Switches the reading background style to index; selecting the style already active does
     * nothing at all.
     */
    fun changeStyle(index: Int) {
        // Kept before overwriting so the old cell can be redrawn without its check mark.
        val lastSelectedStyle = ReadBookConfig.styleSelect
        if (index != lastSelectedStyle) {
            // styleSelect is written before upBg and updateTextSizeText, so both read the newly
            // chosen style.
            ReadBookConfig.styleSelect = index
            ReadBookConfig.upBg()
            updateTextSizeText()
            // Only the two affected positions are refreshed. Moving from 2 to 4 redraws cell 2
            // without the mark and cell 4 with it.
            styleAdapter.notifyItemChanged(lastSelectedStyle)
            styleAdapter.notifyItemChanged(index)
            LiveEventBus.get<Boolean>("upConfig").post(true)
            // Changing style while the night theme is on switches the night theme off, reapplies
            // the theme and asks the activity to update its cover. The !! throws if the dialog is
            // no longer attached to a ReadBookActivity.
            if (AppConfig.isNightTheme) {
                AppConfig.isNightTheme = !AppConfig.isNightTheme
                ThemeConfig.applyTheme(requireContext())
                getReadActivity()!!.updateCoverVisibility()
            }
        }
    }

    /**
     * Highlights fbClickActionBr only when all four stored click-action preferences equal 1, and
     * otherwise fbClickActionMc. Missing keys read as 2, so with nothing stored Mc is highlighted.
     * With the three left-side keys at 1 but top-center unset, the result is still Mc.
     */
    fun updateClickActionColors() {
        if (DisplayUtils.getPrefInt(this, "clickActionTopLeft", 2) == 1
            && DisplayUtils.getPrefInt(this, "clickActionMiddleLeft", 2) == 1
            && DisplayUtils.getPrefInt(this, "clickActionBottomLeft", 2) == 1
            && DisplayUtils.getPrefInt(this, "clickActionTopCenter", 2) == 1
        ) {
            binding.fbClickActionBr.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbClickActionMc.setBackgroundResource(R.drawable.card_tran)
            binding.fbClickActionBr.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
            binding.fbClickActionMc.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        } else {
            binding.fbClickActionBr.setBackgroundResource(R.drawable.card_tran)
            binding.fbClickActionMc.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbClickActionBr.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbClickActionMc.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
        }
    }

    /**
     * Highlights one of four buttons from the string AppConfig.readStyle: "0" rbFrosted, "1"
     * rbElasticity, "2" rbSide, "3" rbHorse. Any other value matches no branch and leaves all four
     * as they were.
     */
    fun updateThemeColors() {
        when (AppConfig.readStyle) {
            "0" -> {
                binding.rbFrosted.setBackgroundResource(R.drawable.bg_adbdd0_15)
                binding.rbElasticity.setBackgroundResource(R.drawable.card_tran)
                binding.rbSide.setBackgroundResource(R.drawable.card_tran)
                binding.rbHorse.setBackgroundResource(R.drawable.card_tran)
                binding.rbFrosted.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
                binding.rbElasticity.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbSide.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbHorse.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            }

            "1" -> {
                binding.rbFrosted.setBackgroundResource(R.drawable.card_tran)
                binding.rbElasticity.setBackgroundResource(R.drawable.bg_adbdd0_15)
                binding.rbSide.setBackgroundResource(R.drawable.card_tran)
                binding.rbHorse.setBackgroundResource(R.drawable.card_tran)
                binding.rbFrosted.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbElasticity.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
                binding.rbSide.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbHorse.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            }

            "2" -> {
                binding.rbFrosted.setBackgroundResource(R.drawable.card_tran)
                binding.rbElasticity.setBackgroundResource(R.drawable.card_tran)
                binding.rbSide.setBackgroundResource(R.drawable.bg_adbdd0_15)
                binding.rbHorse.setBackgroundResource(R.drawable.card_tran)
                binding.rbFrosted.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbElasticity.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbSide.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
                binding.rbHorse.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            }

            "3" -> {
                binding.rbFrosted.setBackgroundResource(R.drawable.card_tran)
                binding.rbElasticity.setBackgroundResource(R.drawable.card_tran)
                binding.rbSide.setBackgroundResource(R.drawable.card_tran)
                binding.rbHorse.setBackgroundResource(R.drawable.bg_adbdd0_15)
                binding.rbFrosted.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbElasticity.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbSide.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
                binding.rbHorse.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
            }
        }
    }

    /**
     * Maps ReadBookConfig.paragraphSpacing to one of three buttons: 12 selects fbSpacingFirst, 16
     * selects fbSpacingTwo, and every other value, including 0 or a negative, selects
     * fbSpacingSecond. Each call also sends the matching event name through MobclickAgent and
     * AppHelpers, so calling it just to repaint still records an event.
     */
    fun updateParagraphSpacing() {
        if (ReadBookConfig.paragraphSpacing == 12) {
            MobclickAgent.onEvent(App.instance!!, "ONE_SECTION_SPACING")
            AppHelpers.onEvent(App.instance!!,
                "ONE_SECTION_SPACING", Arrays.asList("ONE_SECTION_SPACING"))
            binding.fbSpacingFirst.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbSpacingTwo.setBackgroundResource(R.drawable.card_tran)
            binding.fbSpacingSecond.setBackgroundResource(R.drawable.card_tran)
            binding.fbSpacingFirst.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
            binding.fbSpacingTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbSpacingSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        } else if (ReadBookConfig.paragraphSpacing == 16) {
            MobclickAgent.onEvent(App.instance!!, "TWO_SECTION_SPACING")
            AppHelpers.onEvent(App.instance!!,
                "TWO_SECTION_SPACING", Arrays.asList("TWO_SECTION_SPACING"))
            binding.fbSpacingFirst.setBackgroundResource(R.drawable.card_tran)
            binding.fbSpacingTwo.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbSpacingSecond.setBackgroundResource(R.drawable.card_tran)
            binding.fbSpacingFirst.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbSpacingTwo.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
            binding.fbSpacingSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        } else {
            MobclickAgent.onEvent(App.instance!!, "THREE_SECTION_SPACING")
            AppHelpers.onEvent(App.instance!!,
                "THREE_SECTION_SPACING", Arrays.asList("THREE_SECTION_SPACING"))
            binding.fbSpacingFirst.setBackgroundResource(R.drawable.card_tran)
            binding.fbSpacingTwo.setBackgroundResource(R.drawable.card_tran)
            binding.fbSpacingSecond.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbSpacingFirst.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbSpacingTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbSpacingSecond.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
        }
    }

    /**
     * A preset matches only when the paddings are exactly 30 left and right and 6 top and bottom,
     * and lineSpacingExtra is 16, 18 or 20. Those three values select the first, second or third
     * row-spacing button. For example, lineSpacingExtra 18 with paddingTop 8 fails all three tests
     * and falls to the customized branch.
     */
    fun updateRowSpacing() {
        if (ReadBookConfig.lineSpacingExtra == 16
            && ReadBookConfig.paddingLeft == 30
            && ReadBookConfig.paddingRight == 30
            && ReadBookConfig.paddingTop == 6
            && ReadBookConfig.paddingBottom == 6
        ) {
            MobclickAgent.onEvent(App.instance!!, "ONE_ROW_SPACING")
            AppHelpers.onEvent(App.instance!!,
                "ONE_ROW_SPACING", Arrays.asList("ONE_ROW_SPACING"))
            binding.fbRowSpacingFirst.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbRowSpacingSecond.setBackgroundResource(R.drawable.card_tran)
            binding.fbRowSpacingThird.setBackgroundResource(R.drawable.card_tran)
            binding.fbRowSpacingFirst.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
            binding.fbRowSpacingSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbRowSpacingThird.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        } else if (ReadBookConfig.lineSpacingExtra == 18
            && ReadBookConfig.paddingLeft == 30
            && ReadBookConfig.paddingRight == 30
            && ReadBookConfig.paddingTop == 6
            && ReadBookConfig.paddingBottom == 6
        ) {
            MobclickAgent.onEvent(App.instance!!, "TWO_ROW_SPACING")
            AppHelpers.onEvent(App.instance!!,
                "TWO_ROW_SPACING", Arrays.asList("TWO_ROW_SPACING"))
            binding.fbRowSpacingFirst.setBackgroundResource(R.drawable.card_tran)
            binding.fbRowSpacingSecond.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbRowSpacingThird.setBackgroundResource(R.drawable.card_tran)
            binding.fbRowSpacingFirst.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbRowSpacingSecond.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
            binding.fbRowSpacingThird.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
        } else if (ReadBookConfig.lineSpacingExtra == 20
            && ReadBookConfig.paddingLeft == 30
            && ReadBookConfig.paddingRight == 30
            && ReadBookConfig.paddingTop == 6
            && ReadBookConfig.paddingBottom == 6
        ) {
            MobclickAgent.onEvent(App.instance!!, "THREE_ROW_SPACING")
            AppHelpers.onEvent(App.instance!!,
                "THREE_ROW_SPACING", Arrays.asList("THREE_ROW_SPACING"))
            binding.fbRowSpacingFirst.setBackgroundResource(R.drawable.card_tran)
            binding.fbRowSpacingSecond.setBackgroundResource(R.drawable.card_tran)
            binding.fbRowSpacingThird.setBackgroundResource(R.drawable.bg_adbdd0_15)
            binding.fbRowSpacingFirst.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbRowSpacingSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_title))
            binding.fbRowSpacingThird.setTextColor(ContextCompat.getColor(requireContext(), pro.dxys.ad.R.color.white))
        } else {
            // The customized branch marks rbAlineation selected and clears rbOne, rbTwo and
            // rbThree through isSelected, and leaves the fbRowSpacing buttons untouched.
            MobclickAgent.onEvent(App.instance!!, "PARAGRAPH_CUSTOMIZATION")
            AppHelpers.onEvent(App.instance!!,
                "PARAGRAPH_CUSTOMIZATION", Arrays.asList("PARAGRAPH_CUSTOMIZATION"))
            binding.rbOne.isSelected = false
            binding.rbTwo.isSelected = false
            binding.rbThree.isSelected = false
            binding.rbAlineation.isSelected = true

        }
    }

    /**
     * Writes ReadBookConfig.textSize as plain digits, so 20 shows as "20"; changeStyle calls it
     * again after switching styles.
     */
    fun updateTextSizeText() {
        binding.tvTextSize.text = ReadBookConfig.textSize.toString()
    }

    /**
     * On rotation the window is resized with the same rule as onStart: two thirds of screen height
     * in landscape and half in portrait. Multiplying before dividing keeps the fraction in integer
     * math: 1080 * 2 / 3 = 720, and 1921 * 50 / 100 = 960 after truncation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // If the dialog or its window is null, nothing is resized.
        dialog?.window?.let { window ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight(requireActivity()) * 2 / 3
                )
            } else {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight(requireActivity()) * 50 / 100
                )
            }
        }
    }

    /**
     * Persists ReadBookConfig and notifies the activity. The decrement balances the increment in
     * initView, so dropping either side leaves the activity's counter off by one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ReadBookConfig.save()
        (activity as ReadBookActivity).onStyleDialogDismissed()
        (activity as ReadBookActivity).disableLayoutUpdate--
    }

    /**
     * Window tweaks run after super.onStart, once the dialog's window exists. They remove the dim,
     * make the background transparent, zero the decor padding and anchor the sheet to the bottom
     * edge.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            //取消遮罩
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Replacing the default window background and clearing decor padding leaves only the
            // layout's own drawing visible, edge to edge.
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            window.decorView.setPadding(0, 0, 0, 0)
            val attr = window.attributes
            // dimAmount 0 is set on top of clearing FLAG_DIM_BEHIND. The edited attributes only
            // take effect once they are assigned back to window.attributes.
            attr.dimAmount = 0.0f
            attr.gravity = Gravity.BOTTOM
            window.attributes = attr
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight(requireActivity()) * 2 / 3
                )
            } else {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getScreenHeight(requireActivity()) * 50 / 100
                )
            }
        }
    }

    /**
     * Gives FontSelectDialog the font path currently held in ReadBookConfig.
     */
    override fun getTextFont(): String {
        return ReadBookConfig.textFont
    }

    /**
     * The as? cast yields null when there is no activity or it is another type, unlike the hard
     * casts in initView and onDismiss.
     */
    fun getReadActivity() = (activity as? ReadBookActivity)

    companion object {
        @JvmField
        val bindingProperties: Array<KProperty<Any>> = emptyArray()
    }
}
