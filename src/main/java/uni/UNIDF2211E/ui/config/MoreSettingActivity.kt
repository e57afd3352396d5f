/*
 * Provides the "more settings" screen, which shows a keep-screen-on time choice and five switches.
 * The view binding is built lazily on first access. It inflates the layout, looks up each required
 * child in a fixed order and fails with the first missing view's resource name. initViews copies
 * stored values from MoreConfigStore and AppConfig into the views. initListeners gives each view
 * its own listener object built from this activity and, for most of them, an integer.
 * updateKeepLightOptions turns the stored keep_light value into one selected option among four
 * text views.
 */
package uni.UNIDF2211E.ui.config

import app.listeners.ActionClickListener
import app.mediasource.ListenerAdapter
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.UpConfigSwitchListener
import androidx.viewbinding.ViewBindings
import com.example.flutter_utilapp.R
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import utils.MoreConfigStore
import app.ui.listener.SettingClickListener
import app.api.AppConfig
import app.settings.listeners.ClickActionSwitchListener
import app.settings.listeners.OrientationSwitchListener
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivitySettingMoreBinding
import uni.UNIDF2211E.widget.SwitchButton
import app.ui.config.VolumeKeyPageSwitchListener

/**
 * 更多设置
 */
class MoreSettingActivity : BaseActivity<ActivitySettingMoreBinding>() {

    /**
     * Fallback for an unset keep_light value in updateKeepLightOptions; 0 selects the
     * follow-system option.
     */
    companion object {
        @JvmField
        val defaultValue = 0
    }

    /**
     * Synchronized lazy initialization means the layout is inflated and checked once, on first
     * access, even if several threads read binding. iv_help, ll_top and tv_title are required to
     * exist but are not passed to the binding constructor.
     */
    override val binding by lazy<ActivitySettingMoreBinding>(LazyThreadSafetyMode.SYNCHRONIZED) { // 获取视图绑定对象
        // Because this is false, the setContentView call below is skipped and the inflated root is
        // only returned inside the binding.
        val shouldSetContentView = false
        // Inflated with no parent and not attached, so the root is a detached view tree until
        // something else attaches it.
        val view = layoutInflater.inflate(R.layout.activity_setting_more, null, false)
        // 记录当前查找的视图ID，用于缺失时的异常信息
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
        if (ivBack != null) {
            id = R.id.iv_help
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_help) != null) {
                id = R.id.ll_top
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_top) != null) {
                    id = R.id.sb_hide_status
                    val sbHideStatus = ViewBindings.findChildViewById<SwitchButton>(view, R.id.sb_hide_status)
                    if (sbHideStatus != null) {
                        id = R.id.sb_long_press
                        val sbLongPress = ViewBindings.findChildViewById<SwitchButton>(view, R.id.sb_long_press)
                        if (sbLongPress != null) {
                            id = R.id.sb_next_left
                            val sbNextLeft = ViewBindings.findChildViewById<SwitchButton>(view, R.id.sb_next_left)
                            if (sbNextLeft != null) {
                                id = R.id.sb_screen
                                val sbScreen = ViewBindings.findChildViewById<SwitchButton>(view, R.id.sb_screen)
                                if (sbScreen != null) {
                                    id = R.id.sb_volume
                                    val sbVolume = ViewBindings.findChildViewById<SwitchButton>(view, R.id.sb_volume)
                                    if (sbVolume != null) {
                                        id = R.id.tv_time_10
                                        val tvTime10 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time_10)
                                        if (tvTime10 != null) {
                                            id = R.id.tv_time_5
                                            val tvTime5 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time_5)
                                            if (tvTime5 != null) {
                                                id = R.id.tv_time_all
                                                val tvTimeAll = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time_all)
                                                if (tvTimeAll != null) {
                                                    id = R.id.tv_time_system
                                                    val tvTimeSystem =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_time_system)
                                                    if (tvTimeSystem != null) {
                                                        id = R.id.tv_title
                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                                            // The layout's root must be a LinearLayout,
                                                            // otherwise this cast throws ClassCastException.
                                                            val root = view as LinearLayout
                                                            val viewBinding = ActivitySettingMoreBinding(
                                                                root,
                                                                ivBack, sbHideStatus, sbLongPress, sbNextLeft, sbScreen, sbVolume,
                                                                tvTime10, tvTime5, tvTimeAll, tvTimeSystem
                                                            )
                                                            if (shouldSetContentView) {
                                                                setContentView(root)
                                                            }
                                                            return@lazy viewBinding
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id still holds the ID being looked up at that
        // point, so if sb_screen were missing the message would name sb_screen rather than a later
        // view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Returns the one lazy instance, so the many getViewBinding() calls below reuse the same views
     * without inflating again.
     */
    override fun getViewBinding(): ActivitySettingMoreBinding = binding

    /**
     * 设置常亮
     */
    fun updateKeepLightOptions() {
        // An unset keep_light falls back to defaultValue (0), which selects the follow-system option.
        // A stored value that is not an integer string makes toInt() throw NumberFormatException.
        val keepLightTime =
            MoreConfigStore.get(this, "keep_light", null)?.toInt() ?: defaultValue
        // Each branch selects exactly one option. Any stored value other than -1, 300, 600 or 0
        // leaves all four selection states unchanged.
        when (keepLightTime) {
            -1 -> {
                // -1 pairs with the always-on option, 300 with the 5-minute option, 600 with the
                // 10-minute option and 0 with the follow-system option, matching the labels in
                // initListeners.
                getViewBinding().tvTimeAll.isSelected = true
                getViewBinding().tvTime5.isSelected = false
                getViewBinding().tvTime10.isSelected = false
                getViewBinding().tvTimeSystem.isSelected = false
            }

            300 -> {
                getViewBinding().tvTimeAll.isSelected = false
                getViewBinding().tvTime5.isSelected = true
                getViewBinding().tvTime10.isSelected = false
                getViewBinding().tvTimeSystem.isSelected = false
            }

            600 -> {
                getViewBinding().tvTimeAll.isSelected = false
                getViewBinding().tvTime5.isSelected = false
                getViewBinding().tvTime10.isSelected = true
                getViewBinding().tvTimeSystem.isSelected = false
            }

            0 -> {
                getViewBinding().tvTimeAll.isSelected = false
                getViewBinding().tvTime5.isSelected = false
                getViewBinding().tvTime10.isSelected = false
                getViewBinding().tvTimeSystem.isSelected = true
            }
        }
    }

    /**
     * Each listener is a separate class taking this activity and, mostly, an integer whose meaning
     * lives in that class. ivBack and tvTimeAll both pass 13 but to different classes, so equal
     * numbers do not imply the same action.
     */
    override fun initListeners() {
        getViewBinding().ivBack.setOnClickListener(ClickDispatcher(this, 13))//返回
        getViewBinding().tvTimeAll.setOnClickListener(ClickDispatcher3(this, 13))//常亮 一直
        getViewBinding().tvTime5.setOnClickListener(ClickDispatcher2(this, 16))//常亮 5分钟
        getViewBinding().tvTime10.setOnClickListener(ActionClickListener(this, 15))//常亮 10分钟
        getViewBinding().tvTimeSystem.setOnClickListener(SettingClickListener(this, 9))//常亮 系统
        // Unlike the others, this listener takes only the activity and no integer.
        getViewBinding().sbScreen.setOnCheckedChangeListener(OrientationSwitchListener(this))//屏幕方向
        getViewBinding().sbVolume.setOnCheckedChangeListener(VolumeKeyPageSwitchListener(this, 1))//音量键
        //点击动作
        getViewBinding().sbNextLeft.setOnCheckedChangeListener(ClickActionSwitchListener(this, 0))
        getViewBinding().sbHideStatus.setOnCheckedChangeListener(UpConfigSwitchListener(this, 1))//隐藏状态栏
        getViewBinding().sbLongPress.setOnCheckedChangeListener(ListenerAdapter(this, 1))//文本可选择

    }

    /**
     * Starts with updateKeepLightOptions, then sets each switch from a stored value, using a
     * default when the key is unset.
     */
    override fun initViews() {
        updateKeepLightOptions()
        val up = AppConfig.screenOrientation
        // Checked only when the stored orientation equals the string "2". Any other value, null
        // included, leaves the switch unchecked.
        getViewBinding().sbScreen.isChecked=up=="2"
        // An unset volumeKeyPage defaults to true, so the switch starts checked.
        getViewBinding().sbVolume.isChecked=MoreConfigStore.getPrefBoolean(this,"volumeKeyPage", true)
        // The switch is on only when all four click-action keys equal 1. Each missing key defaults
        // to 2, so with nothing stored it is off. Example: top-left 1, middle-left 1, bottom-left
        // 1, top-center 2 gives false. && stops reading at the first key that is not 1.
        val clickAction= MoreConfigStore.getPrefInt(this,"clickActionTopLeft",2)==1&&
            MoreConfigStore.getPrefInt(this,"clickActionMiddleLeft",2)==1&&
            MoreConfigStore.getPrefInt(this,"clickActionBottomLeft",2)==1&&
            MoreConfigStore.getPrefInt(this,"clickActionTopCenter",2)==1
        getViewBinding().sbNextLeft.isChecked=clickAction
        // An unset hideStatusBar defaults to false, so the switch starts unchecked.
        getViewBinding().sbHideStatus.isChecked= MoreConfigStore.getPrefBoolean(this,"hideStatusBar",false)
        // An unset selectText defaults to true, so the switch starts checked.
        getViewBinding().sbLongPress.isChecked= MoreConfigStore.getPrefBoolean(this,"selectText",true)
    }

    /**
     * Left empty; all setup for this screen happens in initViews and initListeners.
     */
    override fun initPage(savedInstanceState: Bundle?) {
    }

    /**
     * Returns true with no condition; what the flag triggers is decided in BaseActivity.
     */
    override fun needsUpdateCheck(): Boolean = true
}
