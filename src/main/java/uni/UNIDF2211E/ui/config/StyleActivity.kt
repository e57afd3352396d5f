/*
 * Runs a style settings screen that shows and edits font scale, shadow value, navigation and
 * status bar switches, and screen orientation. The binding is built lazily by a nested factory
 * that inflates the layout and throws if any required child view is missing. initViews fills the
 * views from stored values: font scale from MoreConfigStore, the rest from AppConfig.
 * initListeners hands each row, button and switch to a listener object, which receives this
 * activity. updateSystemUi turns the AppConfig bar flags into window colours, and refreshTheme
 * broadcasts a recreate request on LiveEventBus. Three file-result contracts are registered while
 * the object is being constructed.
 */
package uni.UNIDF2211E.ui.config

import app.ui.click2.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.SettingSwitchListener
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBindings
import app.api.AppConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import app.dispatch2.ClickDispatcher2
import app.dispatch2.DialogClickListener2
import mediasource.FileResultCallbacks
import popup.NumberPickerPopup
import app.ui.popup.FontScalePopup
import app.ui.popup.SortPopupWindow
import app.settings.listeners.StatusBarSwitchListener
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivitySettingStyleBinding
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.widget.SwitchButton
import preference.ScaleDefaults
import utils.MoreConfigStore

class StyleActivity : BaseActivity<ActivitySettingStyleBinding>() {
    /**
     * Lazily built under a lock; false means the factory leaves attaching the root view to the
     * window to other code.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED, StyleBindingFactory(this, false))
    /**
     * The popup fields all start null and stay null until something assigns them.
     */
    @JvmField
    var orientationPopup: SortPopupWindow? = null
    var fontOption: FontScalePopup? = null
    @JvmField
    var fontScalePopup: FontScalePopup? = null
    @JvmField
    var shadowPopup: NumberPickerPopup? = null

    init {
        // registerForActivityResult must be called before the activity reaches STARTED, so calling
        // it in the constructor meets that rule; each call pairs HandleFileContract with a
        // different callback.
        registerForActivityResult(HandleFileContract(), androidx.constraintlayout.core.state.BackupFolderResult.callback)
        registerForActivityResult(HandleFileContract(), androidx.activity.result.SettingCallback(this, 8))
        registerForActivityResult(HandleFileContract(), FileResultCallbacks.callback)
    }

    override fun initPage(bundle: Bundle?) {}
    override fun needsUpdateCheck(): Boolean {
        return true
    }
    /**
     * These listener objects receive this activity, so they can reach its binding and public
     * methods.
     */
    override fun initListeners() {
        binding.ivBack.setOnClickListener(DialogClickListener2(this, 19))
        binding.tvDefault.setOnClickListener(ActionClickListener(this, 15))
        binding.llFont.setOnClickListener(ClickActionHandler(this, 13))
        binding.llShadow.setOnClickListener(ClickHandler(this, 15))
        binding.sbNavigation.setOnCheckedChangeListener(SettingSwitchListener(this, 2))
        binding.sbStatus.setOnCheckedChangeListener(StatusBarSwitchListener(this, 1))
        binding.llOri.setOnClickListener(ClickDispatcher2(this, 19))
    }
    override fun initViews() {
        // 字体缩放按十倍整数保存，超出范围时使用系统值
        var fontScale = MoreConfigStore.getPrefInt(this, "fontScale", 0) / 10.0f
        if (!(0.8f <= fontScale && fontScale <= 1.6f)) {
            fontScale = ScaleDefaults.instance.fontScale
        }
        // Exactly 1.00001f is displayed as 1.0; any other value is shown as it stands.
        binding.tvFont.text = (if (fontScale == 1.00001f) 1.0f else fontScale).toString()
        binding.tvShadow.text = AppConfig.shadow.toString()
        binding.sbNavigation.isChecked = AppConfig.navigationBar
        binding.sbStatus.isChecked = AppConfig.statusBar
        // Orientation is kept as a string code, and any value other than "0", "1" or "2" shows the
        // sensor label.
        when (AppConfig.screenOrientation) {
            "0" -> binding.tvOri.text = "跟随系统"
            "1" -> binding.tvOri.text = "竖向"
            "2" -> binding.tvOri.text = "横向"
            else -> binding.tvOri.text = "跟随传感器"
        }
    }
    fun refreshTheme() {
        // Anything observing the "RECREATE" key on LiveEventBus receives this post; the payload is
        // not used here.
        LiveEventBus.get<String>("RECREATE").post("")
    }

    /**
     * Dims this screen while its orientation popup is shown, through the same animator that the
     * popup's dismiss listener runs to bring it back.
     */
    fun dimBackground() {
        configureAnimator()
    }

    /**
     * Applies the transparent status bar and immersive navigation bar settings to this screen.
     */
    fun updateSystemUi() {
        // With statusBar on, the bar is transparent, so the content shows behind it; with it off,
        // the bar takes the status_bar_bag colour resource.
        window.statusBarColor = if (AppConfig.statusBar) Color.TRANSPARENT else getColor(com.example.flutter_utilapp.R.color.status_bar_bag)
        // With navigationBar off, the navigation bar is painted solid black.
        window.navigationBarColor = if (AppConfig.navigationBar) Color.TRANSPARENT else Color.BLACK
    }

    companion object {
        const val INSTANCE = 0
    }
    private class StyleBindingFactory(
        private val activity: ComponentActivity,
        private val setContentView: Boolean
    ) : () -> ActivitySettingStyleBinding {
        /**
         * The root must be a LinearLayout, or the cast throws. Each child is looked up in turn,
         * and the first missing one aborts the build with its resource name. tvTitle must exist
         * even though the binding does not store it.
         */
        override fun invoke(): ActivitySettingStyleBinding {
            val root = activity.layoutInflater.inflate(com.example.flutter_utilapp.R.layout.activity_setting_style, null, false)
            val rootLinear = root as LinearLayout
            val ivBackId = com.example.flutter_utilapp.R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<ImageView>(root, com.example.flutter_utilapp.R.id.iv_back)
            if (ivBack == null) return missingId(root, ivBackId)

            val llFontId = com.example.flutter_utilapp.R.id.ll_font
            val llFont = ViewBindings.findChildViewById<LinearLayout>(root, com.example.flutter_utilapp.R.id.ll_font)
            if (llFont == null) return missingId(root, llFontId)

            val llOriId = com.example.flutter_utilapp.R.id.ll_ori
            val llOri = ViewBindings.findChildViewById<LinearLayout>(root, com.example.flutter_utilapp.R.id.ll_ori)
            if (llOri == null) return missingId(root, llOriId)

            val llShadowId = com.example.flutter_utilapp.R.id.ll_shadow
            val llShadow = ViewBindings.findChildViewById<LinearLayout>(root, com.example.flutter_utilapp.R.id.ll_shadow)
            if (llShadow == null) return missingId(root, llShadowId)

            val llTopId = com.example.flutter_utilapp.R.id.ll_top
            val llTop = ViewBindings.findChildViewById<LinearLayout>(root, com.example.flutter_utilapp.R.id.ll_top)
            if (llTop == null) return missingId(root, llTopId)

            val sbNavigationId = com.example.flutter_utilapp.R.id.sb_navigation
            val sbNavigation = ViewBindings.findChildViewById<SwitchButton>(root, com.example.flutter_utilapp.R.id.sb_navigation)
            if (sbNavigation == null) return missingId(root, sbNavigationId)

            val sbStatusId = com.example.flutter_utilapp.R.id.sb_status
            val sbStatus = ViewBindings.findChildViewById<SwitchButton>(root, com.example.flutter_utilapp.R.id.sb_status)
            if (sbStatus == null) return missingId(root, sbStatusId)

            val tvDefaultId = com.example.flutter_utilapp.R.id.tv_default
            val tvDefault = ViewBindings.findChildViewById<TextView>(root, com.example.flutter_utilapp.R.id.tv_default)
            if (tvDefault == null) return missingId(root, tvDefaultId)

            val tvFontId = com.example.flutter_utilapp.R.id.tv_font
            val tvFont = ViewBindings.findChildViewById<TextView>(root, com.example.flutter_utilapp.R.id.tv_font)
            if (tvFont == null) return missingId(root, tvFontId)

            val tvOriId = com.example.flutter_utilapp.R.id.tv_ori
            val tvOri = ViewBindings.findChildViewById<TextView>(root, com.example.flutter_utilapp.R.id.tv_ori)
            if (tvOri == null) return missingId(root, tvOriId)

            val tvShadowId = com.example.flutter_utilapp.R.id.tv_shadow
            val tvShadow = ViewBindings.findChildViewById<TextView>(root, com.example.flutter_utilapp.R.id.tv_shadow)
            if (tvShadow == null) return missingId(root, tvShadowId)

            val tvTitleId = com.example.flutter_utilapp.R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<TextView>(root, com.example.flutter_utilapp.R.id.tv_title)
            if (tvTitle == null) return missingId(root, tvTitleId)

            // Arguments are positional, so their order must match the ActivitySettingStyleBinding
            // constructor exactly.
            val binding = ActivitySettingStyleBinding(
                rootLinear,
                ivBack,
                llFont,
                llOri,
                llShadow,
                rootLinear,
                sbNavigation,
                sbStatus,
                tvDefault,
                tvFont,
                tvOri,
                tvShadow,
            )
            // This is skipped when the flag is false, which is how this activity creates the
            // factory.
            if (setContentView) {
                activity.setContentView(rootLinear)
            }
            return binding
        }

        /**
         * Declared as Nothing so each failed lookup can return this call; getResourceName turns
         * the int ID into a readable name for the message.
         */
        private fun missingId(root: View, id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
