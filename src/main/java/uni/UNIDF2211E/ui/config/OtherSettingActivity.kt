/*
 * Shows a screen for a few app settings: the books directory, a thread count, a jump-read switch
 * and a read-only version label. The view binding is built on first access from the inflated
 * layout and throws if any required child is absent. initViews copies the current AppConfig values
 * into the views, and initListeners routes clicks and switch changes to shared listener objects. A
 * directory picked through booksUriLauncher updates both the label and AppConfig.booksUrl.
 */
package uni.UNIDF2211E.ui.config

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.api.AppConfig
import com.example.flutter_utilapp.R
import app.settings.listeners.MainSettingSwitchListener
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.listeners.ActionClickListener
import popup.NumberPickerPopup
import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivitySettingOtherBinding
import uni.UNIDF2211E.ui.document.HandleFileContract
import uni.UNIDF2211E.widget.SwitchButton

class OtherSettingActivity : BaseActivity<ActivitySettingOtherBinding>() {
    /**
     * SYNCHRONIZED lazy means the layout is inflated once, on the first read of binding, and every
     * later access returns the same instance.
     */
    override val binding by lazy<ActivitySettingOtherBinding>(LazyThreadSafetyMode.SYNCHRONIZED) {
        val view = layoutInflater.inflate(R.layout.activity_setting_other, null, false)
        // Every required child must be present; otherwise the ID of the first missing one is reported
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
        if (ivBack != null) {
            id = R.id.ll_books_uri
            val llBooksUri = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_books_uri)
            if (llBooksUri != null) {
                id = R.id.ll_thread_num
                val llThreadNum = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_thread_num)
                if (llThreadNum != null) {
                    id = R.id.ll_top
                    // ll_top and tv_title are only checked for presence and are not passed into
                    // the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_top) != null) {
                        // The cast assumes the layout root is a LinearLayout; any other root type
                        // throws ClassCastException instead of the missing-view error.
                        val root = view as LinearLayout
                        id = R.id.sb_jump_read
                        val sbJumpRead = ViewBindings.findChildViewById<SwitchButton>(view, R.id.sb_jump_read)
                        if (sbJumpRead != null) {
                            id = R.id.tv_books_uri
                            val tvBooksUri = ViewBindings.findChildViewById<TextView>(view, R.id.tv_books_uri)
                            if (tvBooksUri != null) {
                                id = R.id.tv_default
                                val tvDefault = ViewBindings.findChildViewById<TextView>(view, R.id.tv_default)
                                if (tvDefault != null) {
                                    id = R.id.tv_thread_num
                                    val tvThreadNum = ViewBindings.findChildViewById<TextView>(view, R.id.tv_thread_num)
                                    if (tvThreadNum != null) {
                                        id = R.id.tv_title
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                            id = R.id.tv_version
                                            val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version)
                                            if (tvVersion != null) {
                                                return@lazy ActivitySettingOtherBinding(
                                                    root, ivBack, llBooksUri, llThreadNum, sbJumpRead,
                                                    tvBooksUri, tvDefault, tvThreadNum, tvVersion
                                                )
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
        // id still holds the last ID assigned before the failing lookup, so getResourceName names
        // exactly the first child that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    lateinit var pendingCallback: NumberPickerPopup
    @JvmField
    val booksUriLauncher = registerForActivityResult(HandleFileContract(HandleFileContract.DIR)) {
        // When the result has no URI, the elvis return exits early, leaving both the label and
        // AppConfig.booksUrl unchanged.
        binding.tvBooksUri.text = it.uri?.toString() ?: return@registerForActivityResult
        AppConfig.booksUrl = it.uri.toString()
    }

    init {
        registerForActivityResult(HandleFileContract()) { }
        registerForActivityResult(HandleFileContract()) { }
    }

    override fun needsUpdateCheck(): Boolean {
        return true
    }

    override fun initPage(savedInstanceState: Bundle?) {}
    override fun initViews() {
        val appConfig = AppConfig
        binding.tvBooksUri.text = appConfig.booksUrl ?: ""
        binding.tvThreadNum.text = appConfig.threadCount.toString()
        binding.sbJumpRead.isChecked = appConfig.isJumpRead

        // The label joins the version name and the channel with a dot, so versionName "1.2" with
        // channel "abc" gives "V1.2.abc"; a null channel is printed as "V1.2.null".
        binding.tvVersion.text = "V${App.instance!!.versionName}.${getChannel()}"
    }

    /**
     * Reads a string from this package's manifest metadata under the fixed key, returning null
     * when the application info, the metadata bundle or the key is absent, or when the package
     * lookup fails.
     */
    private fun getChannel(): String? {
        if (!TextUtils.isEmpty("UMENG_CHANNEL")) {
            try {
                val applicationInfo = packageManager?.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
                return applicationInfo?.metaData?.getString("UMENG_CHANNEL")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Clicks go to shared dispatcher objects, each constructed with this activity and a
        // numeric code, instead of being handled inline.
        binding.tvDefault.setOnClickListener(ClickDispatcher3(this, 14))

        binding.llBooksUri.setOnClickListener(ClickDispatcher2(this, 17))
        binding.llThreadNum.setOnClickListener(ActionClickListener(this, 16))
        // Toggling the switch is passed to a shared listener constant, not written to AppConfig
        // here.
        binding.sbJumpRead.setOnCheckedChangeListener(MainSettingSwitchListener.JUMP_SETTINGS)
    }

}
