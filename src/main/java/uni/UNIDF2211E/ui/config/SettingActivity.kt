/*
 * Builds the reading-settings screen. initViews reads each stored preference from AppConfig,
 * ReadBookConfig and MoreConfigStore and writes it into a label or switch of the view binding.
 * initListeners attaches handlers that write the user's choice back to the same store and refresh
 * the matching label. Choices come from single-choice AlertDialogs, ValuePopup number pickers
 * opened through showPopup, switches, and a folder picker launcher. Changes that other screens
 * must react to call postRecreateEvent, and ReadBookConfig.save() runs in onDestroy, after the
 * page-animation choice may have changed it.
 */
package uni.UNIDF2211E.ui.config

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ui.popup.FontScalePopup
import popup.ValuePopup
import utils.MoreConfigStore
import preference.ScaleDefaults
import app.api.AppConfig
import app.listeners.ActionClickListener
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivitySettingBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.document.HandleFileContract
import kotlin.math.roundToInt

/**
 * 设置
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    /**
     * Inflated once, on first access, from the activity's layoutInflater; getViewBinding returns
     * this same instance, so every handler below works on one view tree.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): ActivitySettingBinding = binding
    override fun needsUpdateCheck(): Boolean = true

    /**
     * Directory picker launcher, registered as a field initializer so it exists before the
     * activity starts, as the Activity Result API requires. A result with a uri stores its string
     * form in AppConfig.booksUrl and shows it in tvBooksUri; a result without a uri changes
     * nothing.
     */
    @JvmField
    val selectFolderLauncher: ActivityResultLauncher<Function1<HandleFileContract.Options, Unit>?> =
        registerForActivityResult(HandleFileContract(HandleFileContract.DIR)) {
            it.uri?.let { uri ->
                AppConfig.booksUrl = uri.toString()
                getViewBinding().tvBooksUri.text = uri.toString()
            }
        }

    init {
        // Two further file contracts are registered, their launchers are not kept
        registerForActivityResult(HandleFileContract()) { }
        registerForActivityResult(HandleFileContract()) { }
    }


    override fun initPage(bundle: Bundle?) {

    }


    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Shows the left-hand label only when every click-action key read here equals 1, the value the
     * left-hand dialog choice writes; a key never written reads as 2 and so gives the right-hand
     * label.
     */
    fun updateClickActionText() {
        if (MoreConfigStore.getPrefInt(this, "clickActionTopLeft", 2) != 1 || MoreConfigStore.getPrefInt(
                this, "clickActionMiddleLeft", 2
            ) != 1 || MoreConfigStore.getPrefInt(
                this, "clickActionMiddleLeft", 2
            ) != 1 || MoreConfigStore.getPrefInt(this, "clickActionTopCenter", 2) != 1
        ) {
            getViewBinding().tvLeft.text = "右手(默认)"
        } else {
            getViewBinding().tvLeft.text = "左手"
        }
    }

    /**
     * The order of values matches the item order of the page-animation dialog, so pageAnim 2 shows
     * "仿真"; a value outside 0..4 leaves the previous text in place.
     */
    fun updatePageAnimText() {
        when (ReadBookConfig.pageAnim) {
            0 -> getViewBinding().tvAnim.text = "覆盖"
            1 -> getViewBinding().tvAnim.text = "滑动"
            2 -> getViewBinding().tvAnim.text = "仿真"
            3 -> getViewBinding().tvAnim.text = "上下"
            4 -> getViewBinding().tvAnim.text = "无"
        }
    }

    /**
     * Holds the most recent popup from showPopup; each call replaces it with a new instance.
     */
    var menuPopup: ValuePopup? = null
    @JvmField
    var fontPopup: FontScalePopup? = null
    override fun initViews() {
        updatePageAnimText()
        updateClickActionText()
        // keep_light is stored as a string. A missing entry reads as 0, which no branch matches,
        // so tvTimeout keeps its layout text for the system timeout.
        val keepLight = MoreConfigStore.get(this, "keep_light", null).let {
            if (it != null) it.toInt() else 0
        }
        when (keepLight) {
            -1 -> getViewBinding().tvTimeout.text = "常亮"
            60 -> getViewBinding().tvTimeout.text = "1分钟"
            120 -> getViewBinding().tvTimeout.text = "2分钟"
            180 -> getViewBinding().tvTimeout.text = "3分钟"
        }
        getViewBinding().tvNight.text = if (AppConfig.isNightTheme) "夜间" else "日间"
        getViewBinding().tvDownloadNum.text = AppConfig.downloadNum.toString()
        getViewBinding().sbRefresh.isChecked = MoreConfigStore.getPrefBoolean(App.instance!!, "auto_refresh", true)
        getViewBinding().sbSearch.isChecked =
            MoreConfigStore.getPrefBoolean(this, "process_text", true)
        getViewBinding().sbAutoOrigin.isChecked =
            MoreConfigStore.getPrefBoolean(this, "autoChangeSource", true)
        getViewBinding().sbVolume.isChecked =
            MoreConfigStore.getPrefBoolean(this, "volumeKeyPage", true)
        getViewBinding().sbVolumeAudio.isChecked =
            MoreConfigStore.getPrefBoolean(this, "volumeKeyPageOnPlay", true)

        // fontScale is stored in tenths, so a stored 12 gives 1.2 and shows "1.2". A scale outside
        // 0.8..1.6, including the default 0, falls back to ScaleDefaults.instance.fontScale, and
        // 1.00001 is shown as 1.
        getViewBinding().tvFont.text = (MoreConfigStore.getPrefInt(this, "fontScale", 0).let {
            if (it / 10F in 0.80f..1.6f) it / 10f
            else ScaleDefaults.instance.fontScale
        }.let { if (it == 1.00001f) 1f else it }).toString()
        getViewBinding().tvShadow.text = AppConfig.threadCount.toString()
        getViewBinding().sbNavigation.isChecked = AppConfig.navigationBar
        getViewBinding().sbStatus.isChecked = AppConfig.statusBar
        // "0", "1" and "2" pick a fixed label; "3", null or any other string shows the sensor
        // label.
        when (AppConfig.screenOrientation) {
            "0" -> getViewBinding().tvOri.text = "跟随系统"
            "1" -> getViewBinding().tvOri.text = "竖向"
            "2" -> getViewBinding().tvOri.text = "横向"
            else -> getViewBinding().tvOri.text = "跟随传感器"
        }
        getViewBinding().tvBooksUri.text = AppConfig.booksUrl ?:""
        getViewBinding().tvThreadNum.text = AppConfig.timeoutNum.toString()
        getViewBinding().sbJumpRead.isChecked = AppConfig.isJumpRead

        // The version label is "V", the version name, a dot and the channel read from the
        // application's meta-data.
        val versionView = getViewBinding().tvVersion
        val versionName = App.instance!!.versionName
        // Channel name from the application's meta-data
        var channel: String? = null
        if (!TextUtils.isEmpty("UMENG_CHANNEL")) {
            try {
                val pm = packageManager
                if (pm != null) {
                    // GET_META_DATA makes metaData hold the manifest's application meta-data. If
                    // the lookup throws NameNotFoundException, it is only printed and channel
                    // stays null.
                    val metaData = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                    if (metaData != null) {
                        channel = metaData.getString("UMENG_CHANNEL")
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        versionView.text = "V$versionName.$channel"
    }

    override fun initListeners() {

        getViewBinding().ivBack.setOnClickListener {
            finish()
        }
        getViewBinding().tvDefault.setOnClickListener(ActionClickListener(this, 18))
        getViewBinding().llNight.setOnClickListener {
            // The dialog preselects the current theme. A recreate event is posted only when the
            // choice differs from the stored value, so picking the current theme again just
            // relabels and closes.
            AlertDialog.Builder(this)
                .setTitle("阅读亮度")
                .setSingleChoiceItems(
                    arrayOf("日间", "夜间"),
                    if (AppConfig.isNightTheme) 1 else 0
                ) { dialog, which ->
                    val isNightTheme = which == 1
                    if (AppConfig.isNightTheme != isNightTheme) {
                        AppConfig.isNightTheme = isNightTheme
                        postRecreateEvent()
                    }
                    getViewBinding().tvNight.text = if (isNightTheme) "夜间" else "日间"
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // The chosen index is written directly into pageAnim, so this item order must stay in step
        // with updatePageAnimText.
        getViewBinding().llAnim.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("翻页动画")
                .setSingleChoiceItems(
                    arrayOf("覆盖", "滑动", "仿真", "上下", "无"),
                    ReadBookConfig.pageAnim
                ) { dialog, which ->
                    ReadBookConfig.pageAnim = which
                    updatePageAnimText()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // Opens with no item preselected. Choice 0 stores action 1 and choice 1 stores action 2 in
        // all three keys, and updateClickActionText then derives the label from the stored keys.
        getViewBinding().llLeft.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("点击区域")
                .setSingleChoiceItems(arrayOf("左手", "右手(默认)"), -1) { dialog, which ->
                    val action = if (which == 0) 1 else 2
                    MoreConfigStore.putInt(this, "clickActionTopLeft", action)
                    MoreConfigStore.putInt(this, "clickActionMiddleLeft", action)
                    MoreConfigStore.putInt(this, "clickActionTopCenter", action)
                    updateClickActionText()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // Re-reads keep_light each time the dialog opens. values runs parallel to the labels, so
        // picking "系统" stores "0". A stored value not in the list gives index -1, and no item is
        // preselected.
        getViewBinding().llTimeout.setOnClickListener {
            val keepLight = MoreConfigStore.get(this, "keep_light", null).let {
                if (it != null) it.toInt() else 0
            }
            val values = arrayOf("-1", "0", "60", "120", "180")
            AlertDialog.Builder(this)
                .setTitle("亮屏时间")
                .setSingleChoiceItems(
                    arrayOf("常亮", "系统", "1分钟", "2分钟", "3分钟"),
                    values.indexOf(keepLight.toString())
                ) { dialog, which ->
                    MoreConfigStore.putString(this, "keep_light", values[which])
                    // The label comes from the stored string; "0" reaches the else branch and
                    // shows "系统".
                    getViewBinding().tvTimeout.text = when (values[which]) {
                        "-1" -> "常亮"
                        "60" -> "1分钟"
                        "120" -> "2分钟"
                        "180" -> "3分钟"
                        else -> "系统"
                    }
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // Download count picker over 0..60. Only onValueFinish stores the value and updates the
        // label.
        getViewBinding().llDownloadNum.setOnClickListener {
            showPopup(
                AppConfig.downloadNum,
                0,
                60,
                object : ValuePopup.ValueSelectListener {
                    override fun onValueFinish(value: Int) {
                        AppConfig.downloadNum = value
                        getViewBinding().tvDownloadNum.text = value.toString()
                    }

                    override fun onVisibilityChanged(b: Boolean) {
                    }

                    override fun onValueChanged(value: Int) {
                    }
                },
                getViewBinding().llDownloadNum
            )
        }
        // Each switch writes its key as soon as it is toggled. Of these preference switches, only
        // sbSearch also posts a recreate event.
        getViewBinding().sbRefresh.setOnCheckedChangeListener { _, b ->
            MoreConfigStore.putPrefBoolean(App.instance!!, "auto_refresh", b)
        }
        getViewBinding().sbSearch.setOnCheckedChangeListener { _, b ->
            MoreConfigStore.putPrefBoolean(App.instance!!, "process_text", b)
            postRecreateEvent()
        }
        getViewBinding().sbAutoOrigin.setOnCheckedChangeListener { _, b ->
            MoreConfigStore.putPrefBoolean(App.instance!!, "autoChangeSource", b)
        }
        getViewBinding().sbVolume.setOnCheckedChangeListener { _, b ->
            MoreConfigStore.putPrefBoolean(App.instance!!, "volumeKeyPage", b)
        }
        getViewBinding().sbVolumeAudio.setOnCheckedChangeListener { _, b ->
            MoreConfigStore.putPrefBoolean(App.instance!!, "volumeKeyPageOnPlay", b)
        }
        // The picker works in tenths. The scale comes from the same fallback as initViews and is
        // converted back, so 1.2 / 0.1 rounds to 12. The allowed range 10..20 stands for 1.0..2.0.
        getViewBinding().llFont.setOnClickListener {
            showPopup(
                MoreConfigStore.getPrefInt(this, "fontScale", 0).let {
                    if (it / 10F in 0.80f..1.6f) it / 10f
                    else ScaleDefaults.instance.fontScale
                }.let { if (it == 1.00001f) 1f else it }.let { (it / 0.1f).roundToInt() },
                10,
                20,
                object : ValuePopup.ValueSelectListener {
                    override fun onValueFinish(value: Int) {
                        MoreConfigStore.putInt(App.instance!!, "fontScale", value)
                        // The label shows the value in tenths, so 15 shows "1.5".
                        getViewBinding().tvFont.text = if (value / 10f == 1.00001f) "1" else "${value / 10f}"
                    }

                    override fun onVisibilityChanged(b: Boolean) {
                    }

                    override fun onValueChanged(value: Int) {

                    }
                },
                getViewBinding().llFont
            )

        }
        // Picker over 16..999. onValueChanged only updates the label while the value moves;
        // AppConfig.threadCount is written on finish.
        getViewBinding().llShadow.setOnClickListener {
            showPopup(
                AppConfig.threadCount,
                16,
                999,
                object : ValuePopup.ValueSelectListener {

                    override fun onVisibilityChanged(b: Boolean) {

                    }

                    override fun onValueChanged(value: Int) {

                        getViewBinding().tvShadow.text = value.toString()
                    }

                    override fun onValueFinish(value: Int) {
                        AppConfig.threadCount = value
                        getViewBinding().tvShadow.text = value.toString()
                    }

                },
                getViewBinding().llShadow
            )

        }
        // Toggling the navigation bar posts a recreate event, while the status bar switch below
        // stores its value only.
        getViewBinding().sbNavigation.setOnCheckedChangeListener { _, b ->
            AppConfig.navigationBar = b
            postRecreateEvent()
        }
        getViewBinding().sbStatus.setOnCheckedChangeListener { _, b ->
            AppConfig.statusBar = b
        }
        // A null screenOrientation preselects "0". Every choice stores its value, relabels and
        // posts a recreate event, even when it is unchanged.
        getViewBinding().llOri.setOnClickListener {
            val values = arrayOf("0", "1", "2", "3")
            AlertDialog.Builder(this)
                .setTitle("屏幕方向")
                .setSingleChoiceItems(
                    arrayOf("跟随系统", "竖向", "横向", "跟随传感器"),
                    values.indexOf(AppConfig.screenOrientation ?: "0")
                ) { dialog, which ->
                    AppConfig.screenOrientation = values[which]
                    when (values[which]) {
                        "0" -> getViewBinding().tvOri.text = "跟随系统"
                        "1" -> getViewBinding().tvOri.text = "竖向"
                        "2" -> getViewBinding().tvOri.text = "横向"
                        else -> getViewBinding().tvOri.text = "跟随传感器"
                    }
                    postRecreateEvent()
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // Launches the directory picker with an options block that sets nothing; the result is
        // handled by the callback of selectFolderLauncher.
        getViewBinding().llBooksUri.setOnClickListener {
            selectFolderLauncher.launch { }
        }
        // Picker over 30..120. Unlike the threadCount picker, it stores timeoutNum on every change
        // as well as on finish, so closing early still keeps the last value shown.
        getViewBinding().llThreadNum.setOnClickListener {
            showPopup(
                AppConfig.timeoutNum,
                30,
                120,
                object : ValuePopup.ValueSelectListener {

                    override fun onVisibilityChanged(b: Boolean) {

                    }

                    override fun onValueChanged(value: Int) {
                        AppConfig.timeoutNum = value
                        getViewBinding().tvThreadNum.text = value.toString()
                    }

                    override fun onValueFinish(value: Int) {
                        AppConfig.timeoutNum = value
                        getViewBinding().tvThreadNum.text = value.toString()
                    }

                },
                getViewBinding().llThreadNum
            )

        }
        getViewBinding().sbJumpRead.setOnCheckedChangeListener { _, b ->
            AppConfig.isJumpRead = b
        }
        // These buttons open the other settings screens; theme and cover both go through
        // ConfigActivity.start and differ only in the mode constant passed.
        getViewBinding().tvStyle.setOnClickListener { startActivity(Intent(this, StyleActivity::class.java)) }
        getViewBinding().tvMoreSetting.setOnClickListener { startActivity(Intent(this, MoreSettingActivity::class.java)) }
        getViewBinding().tvOtherSetting.setOnClickListener { startActivity(Intent(this, OtherSettingActivity::class.java)) }
        getViewBinding().tvThemeConfig.setOnClickListener { ConfigActivity.start(this, ConfigActivity.THEME) }
        getViewBinding().tvCoverConfig.setOnClickListener { ConfigActivity.start(this, ConfigActivity.COVER) }
    }

    /**
     * Builds a new ValuePopup from the current value and its bounds, then drops it down below the
     * tapped row. isShowing is checked on the fresh instance just created.
     */
    fun showPopup(
        value: Int, min: Int, max: Int, listener: ValuePopup.ValueSelectListener?, layout: LinearLayout
    ) {
        menuPopup = ValuePopup(this, value, min, max, listener)
        if (!menuPopup!!.isShowing) menuPopup!!.showAsDropDown(layout)
    }

    /**
     * Applies the immersive navigation bar setting to this screen.
     */
    fun updateSystemUi() {
        // A transparent navigation bar when immNavigationBar is true, which is its default, and
        // black otherwise.
        window.navigationBarColor = if (MoreConfigStore.getPrefBoolean(this, "immNavigationBar", true)) Color.TRANSPARENT else Color.BLACK
    }

    fun postRecreateEvent() {
        // Posts an empty string on the "RECREATE" channel; the payload carries no data, and
        // subscribers decide what to rebuild.
        LiveEventBus.get<String>("RECREATE").post("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves ReadBookConfig after super.onDestroy, so a pageAnim set from the dialog is
        // included in the save.
        ReadBookConfig.save()
    }
}
