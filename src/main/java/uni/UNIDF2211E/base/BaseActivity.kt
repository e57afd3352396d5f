/*
 * Base activity for screens backed by a ViewBinding: it picks a theme before the window is built,
 * loads an optional background image, sets the subclass binding as content and then calls
 * initPage, onPrepare, initData, initViews and initListeners in that order. Status bar, navigation
 * bar and title bar colors are recomputed by applyTint on create, on configuration change and on
 * multi-window change. It can fetch a remote JSON file to look for a newer version and show the
 * update dialog kept in updateDialog. It can also download the APK on background schedulers while
 * posting progress to that dialog, then start the installer. A night cover view and
 * onResume/onPause time tracking complete it, and coroutines launched on the activity are
 * cancelled in onDestroy.
 */
package uni.UNIDF2211E.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import ed.DialogKeyListeners
import ed.DismissUpdateDialogTask
import ed.LocaleWrapper
import ed.UpdateCheckTask
import ed.UpdateUrlCallback
import gd.AppLogger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import gd.ThemedViews
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Random
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.api.AppConfig
import app.dispatch.MultiCallback
import app.mediasource.ResultCallbackDispatcher
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import pg.AnimatorConfig
import pg.MainThread
import pg.ToastUtils
import pro.dxys.ad.R
import qg.ApkDownloader
import qg.DownloadApi
import qg.DownloadListener
import rg.UpdateDialog
import dialog.MessageDialog
import dialog.NetworkControlDialog
import uni.UNIDF2211E.App
import uni.UNIDF2211E.AppPaths
import uni.UNIDF2211E.data.bean.UpdateBean
import uni.UNIDF2211E.help.ThemeConfig
import uni.UNIDF2211E.ui.widget.TitleBar
import uni.UNIDF2211E.utils.hideKeyboard
import uni.UNIDF2211E.utils.setupDecorView
import uni.UNIDF2211E.utils.tintBackground
import uni.UNIDF2211E.widget.LoadingDialog
import util.PreferenceUtils
import utils.ImportDialogLauncher
import yd.SettingsHolder
import yd.ThemeColors

/**
 * theme selects the branch in onCreate: 1 is dark, 2 is light, 4 is transparent, and any other
 * value (the default 3) derives light or dark from the theme color. useStatusBar gates the custom
 * background image.
 */
abstract class BaseActivity<VB : ViewBinding>(
    val isTransparentStatusBar: Boolean = true,
    private val theme: Int = 3,
    toolBarTheme: Int = 3,
    private val useStatusBar: Boolean = true,
) : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Set only when the server reports a higher version than the installed one.
     */
    var updateBean: UpdateBean? = null
    protected var timer = Timer()
    var animator: AnimatorConfig? = null
    protected val animationDuration = 500L // 动画时长
    @JvmField val animationScale = 0.7f    // 缩放比例
    @JvmField val animationAlpha = 1.0f    // 透明度
    var pageStartTime = 0L
    /**
     * Full-size overlay added on top of the content in onCreate; updateCoverVisibility shows it
     * only in night theme and relies on it being non-null.
     */
    private var coverView: View? = null

    @JvmField var isCoverShown = false
    /**
     * Hides the keyboard from the focused view before the window goes away.
     */
    override fun finish() {
        currentFocus?.let {
            it.hideKeyboard()
        }
        super.finish()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the incoming context before the activity attaches it, so resources and
        // configuration resolve through LocaleWrapper.
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can alter both the multi-window state and the bar colors, so the
        // title bar is restyled and the tint reapplied.
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar?.setStyle(isInMultiWindow, isTransparentStatusBar)
        applyTint()
    }

    @SuppressLint("MissingSuperCall")
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.setupDecorView()
        // setTheme must run before super.onCreate and setContentView, otherwise the inflated views
        // would not pick up the chosen style.
        when (theme) {
            2 -> {
                setTheme(com.example.flutter_utilapp.R.style.AppTheme_Light)
                window.decorView
                    .tintBackground(ThemeColors.backgroundColor(this))
            }
            1 -> {
                setTheme(com.example.flutter_utilapp.R.style.AppTheme_Dark)
                window.decorView
                    .tintBackground(ThemeColors.backgroundColor(this))
            }
            4 -> {
                setTheme(com.example.flutter_utilapp.R.style.AppTheme_Transparent)
            }
            else -> {
                ThemeColors.themeColor(this).let { color ->
                    val red = Color.red(color)
                    val green = Color.green(color)
                    val blue = Color.blue(color)
                    // Weighted brightness; normalized is 0 for white and 1 for black, so below 0.4
                    // (brightness above 153) the color counts as bright and gets the light theme.
                    // Example: pure red 255,0,0 gives 76.2, normalized about 0.70, so the dark
                    // theme.
                    val luminance = 0.299 * red + 0.587 * green + 0.114 * blue
                    val normalizedLuminance = 1 - luminance / 255
                    if (normalizedLuminance < 0.4) {
                        setTheme(com.example.flutter_utilapp.R.style.AppTheme_Light)
                    } else {
                        setTheme(com.example.flutter_utilapp.R.style.AppTheme_Dark)
                    }
                }
                window.decorView
                    .tintBackground(ThemeColors.backgroundColor(this))
            }
        }
        // The background image is optional; an out-of-memory error while decoding is caught on its
        // own so a huge image shows a toast instead of crashing, and other failures are only
        // logged.
        if (useStatusBar) {
            try {
                val path = ImportDialogLauncher.getThemeBackgroundPath(this)
                val bitmap = ThemeConfig.loadBitmap(this, path)
                if (bitmap != null) {
                    window.decorView.background = BitmapDrawable(resources, bitmap)
                }
            } catch (e: OutOfMemoryError) {
                ToastUtils.showToast(this, "背景图片太大,内存溢出")
            } catch (e: Exception) {
                AppLogger.log("加载背景出错\n${e.localizedMessage}", e)
            }
        }
        super.onCreate(savedInstanceState)
        // The subclass binding's root becomes the content view, and the R.id.title_bar lookups
        // below search inside it.
        setContentView(binding.root)
        applyTint()
        // isInMultiWindowMode exists only from API 24, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val titleBar =
                findViewById<TitleBar>(
                    R.id.title_bar
                )
            titleBar?.setStyle(isInMultiWindowMode, isTransparentStatusBar)
        }
        // Hooks run in a fixed order; the animator is created after initPage, so from onPrepare on
        // configureAnimator finds it non-null.
        initPage(savedInstanceState)
        animator = AnimatorConfig()
        onPrepare()
        initData()
        initViews()
        initListeners()
        // 夜间、屏幕方向、字体缩放等设置改变后发出 "RECREATE"，已打开的页面重建以应用新主题
        LiveEventBus.get<String>("RECREATE").observe(this) { recreate() }
        // The automatic update check runs only when the subclass asks for it and the app
        // preference show_update is false or missing.
        if (needsUpdateCheck() && !getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("show_update", false)) {
            checkUpdate(false)
        }
        // Added after initViews so it sits above every child of the content frame;
        // updateCoverVisibility in onResume decides whether it shows.
        coverView = View(this).apply {
            setBackgroundColor(resources.getColor(com.example.flutter_utilapp.R.color.night_color))
        }
        coverView?.let {
            (findViewById<View>(android.R.id.content) as ViewGroup).addView(
                it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * The first argument is the parent view being inflated into; when the tag name is in
     * ThemedViews.names and that parent's own parent is a FrameLayout, that frame gets the theme
     * background before normal inflation continues.
     */
    override fun onCreateView(`view`: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val parent = view?.parent
        if (name in ThemedViews.names && parent is FrameLayout) {
            parent.setBackgroundColor(ThemeColors.backgroundColor(this))
        }
        return super.onCreateView(view, name, context, attrs)
    }

    /**
     * Always false below API 24.
     */
    val isInMultiWindow: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInMultiWindowMode
        } else {
            false
        }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar?.setStyle(isInMultiWindowMode, isTransparentStatusBar)
        applyTint()
    }

    open fun onPrepare() {}

    open fun initData() {}

    /**
     * The only required hook; it runs before the animator exists and before the other init hooks.
     */
    abstract fun initPage(savedInstanceState: Bundle?)

    open fun initViews() {}

    open fun initListeners() {}

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched on this activity's MainScope so none outlives it.
        cancel()
    }


    fun applyTint() {
        // The status bar is made transparent only outside multi-window mode.
        if (isTransparentStatusBar && !isInMultiWindow) {
            ImportDialogLauncher.setStatusBarTransparent(this)
        }
        val isNight = AppConfig.isNightTheme
        val backgroundColor = resources.getColor(com.example.flutter_utilapp.R.color.background_color_white)
        // 判断以背景色为主
        val luminance =
            0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(
                backgroundColor
            )
        val normalizedLuminance = 1 - luminance / 255
        // True when the background resource is bright: pure white has brightness 255, normalized
        // 0, so this is true and goes to setLightStatusBar.
        val isDarkColor = normalizedLuminance < 0.4
        // Transparent-status-bar screens use a clear bar at night and the status_bar_bag color by
        // day; others match the background color.
        if (isTransparentStatusBar) {
            if (isNight) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.statusBarColor =
                    ContextCompat.getColor(this, com.example.flutter_utilapp.R.color.status_bar_bag)
            }
        } else {
            window.statusBarColor = backgroundColor
        }
        ImportDialogLauncher.setLightStatusBar(this, isDarkColor)
        // Runs last so the navigation bar follows the same refresh.
        applyNavigationBarColor()
    }

    /**
     * 根据设置应用导航栏颜色
     */
    open fun applyNavigationBarColor() {
        if (AppConfig.useNavBarCustomColor()) {
            ImportDialogLauncher.setNavigationBarColor(
                this,
                SettingsHolder.getPreferences(this)
                    .getInt("navigation_bar_color", SettingsHolder.defaultNavigationBarColor(this))
            )
        } else {
            // Without the custom-color setting the stored or default color is darkened by scaling
            // its HSV value by 0.9. Example: opaque white has value 1.0, becomes 0.9, about 230
            // per channel.
            var color = SettingsHolder.getPreferences(this)
                .getInt("navigation_bar_color", SettingsHolder.defaultNavigationBarColor(this))
            // Compares two different constants, so it is false and the darkening below runs.
            val isTransparent = 0.9F == 1.0f
            if (!isTransparent) {
                val alpha = Color.alpha(color)
                val hsv = FloatArray(3)
                Color.colorToHSV(color, hsv)
                hsv[2] *= 0.9F
                // HSVToColor returns an opaque color, so only its RGB bits are kept and the
                // original alpha byte is shifted back into bits 24 to 31.
                color = alpha shl 24 or (Color.HSVToColor(hsv) and 0x00ffffff)
            }
            ImportDialogLauncher.setNavigationBarColor(this, color)
        }
    }

    /**
     * Supplied by the subclass; onCreate uses its root as the content view.
     */
    abstract val binding: VB
    open fun getViewBinding(): VB = binding
    /**
     * Gates the automatic update check in onCreate.
     */
    abstract fun needsUpdateCheck(): Boolean

    /**
     * 检查更新
     */
    fun checkUpdate(isManualCheck: Boolean) {
        // The call is asynchronous: the callback runs on an OkHttp worker thread, so UI work is
        // posted through MainThread.
        val client = App.instance!!.okHttpClient()!!
        val baseURL = "https://updates.example/update/Update.json"
        val request = Request.Builder().url(baseURL).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.message
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {
                        try {
                            val string = response.body!!.string()
                            val updateBean = JSON.parseObject(string, UpdateBean::class.java)
                            if (updateBean != null) {
                                val pref = App.instance!!.getSharedPreferences("system_config", Context.MODE_PRIVATE)
                                val edit = pref.edit()
                                // force_diff is stored for every parsed answer, whether or not its
                                // version is newer.
                                edit.putLong("force_diff", updateBean.forceDiff.toLong())
                                edit.apply()
                                // Only a strictly higher version than the installed versionCode
                                // keeps the bean and posts UpdateCheckTask; an equal version does
                                // nothing. isManualCheck is passed through unchanged.
                                if (updateBean.lastVersion.toInt() > App.instance!!.versionCode) {
                                    this@BaseActivity.updateBean = updateBean
                                    MainThread.post(UpdateCheckTask(this@BaseActivity, isManualCheck, updateBean))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // A failed answer's body is never read, so it is closed here.
                    response.close()
                }
            }

        })
    }
    /**
     * Read by the download listener and DownloadProgressUpdater to report progress; they expect
     * showUpdateDialog to have set it.
     */
    var updateDialog: UpdateDialog? = null
    fun showUpdateDialog(updateBean: UpdateBean, listener: UpdateDialog.Listener) {
        updateDialog = UpdateDialog(this, updateBean)
        updateDialog!!.setOnKeyListener(DialogKeyListeners.blockBack)
        updateDialog!!.listener = listener
        updateDialog!!.show()
    }



    /**
     * 下载文件方法
     *
     * @param url 文件的URL
     */
    fun downloadApk(url: String) {
        // The same string serves as the request path and as the source of the saved file name.
        download(
            this,
            url,
            url,
        )
    }

    /**
     * Shows the error through the application instance, so it holds no reference to any activity.
     */
    class DownloadErrorUpdater(private val errorMessage: String) : MainThread.Task {
        override fun run() {
            App.instance?.let { ToastUtils.showToast(it, "下载失败：$errorMessage") }
        }
    }

    /**
     * 下载文件方法
     *
     * @param path 文件所在路径
     */
    @SuppressLint("CheckResult")
    private fun download(context: BaseActivity<VB>, path: String, url: String) {
        // Keeps the last slash: for .../app.apk fileName is /app.apk, which is appended directly
        // to downloadDir.
        val fileName = url.substring(url.lastIndexOf("/"))
        //文件路径
        val savePath = AppPaths.downloadDir + fileName
        val apkFile = File(savePath)
        // Parent folders are created first so writeFile has a directory to write into.
        if (!apkFile.parentFile!!.exists()) {
            apkFile.parentFile!!.mkdirs()
        }
        val listener = object : DownloadListener {
            // Progress reaches the UI only while the update dialog is showing; otherwise it is
            // dropped.
            override fun onProgress(progress: Int) {
                val dialog = context.updateDialog
                if (dialog != null && dialog.isShowing) {
                    MainThread.post(DownloadProgressUpdater(context, progress))
                }
            }

            override fun onComplete() {

            }

            override fun onError(errorMessage: String) {
                MainThread.post(DownloadErrorUpdater(errorMessage))
            }
        }
        val downloader = ApkDownloader(listener)
        // Receives the stream on the main thread after doOnNext has written the whole body to
        // apkFile.
        val observer = object : Observer<InputStream> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(inputStream: InputStream) {
                if (context.updateDialog != null) {
                    // The dialog is dismissed through a posted task before the installer is
                    // started.
                    MainThread.post(DismissUpdateDialogTask(context))
                }
                // 安装下载好的安装包
                if (apkFile.exists()) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    // From API 24 a file URI handed to another app is rejected, so a FileProvider
                    // content URI with a read grant is used; older versions use the file URI with
                    // a new-task flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val uriForFile = FileProvider.getUriForFile(
                            context,
                            "com.example.flutter_utilapp.fileProvider",
                            apkFile
                        )
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                    }
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // An installer that cannot be started is reported like a download failure.
                        onError(e)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Posted to the main looper, so the toast appears whichever thread reports the
                // error.
                Handler(Looper.getMainLooper()).post {
                    App.instance?.let { ToastUtils.showToast(it, "更新出现错误，请到主页-->关于中自行下载") }
                    e.message
                }
            }

            override fun onComplete() {

            }

        }
        val downloadApi = downloader.retrofit.create(DownloadApi::class.java)
        val observable: Observable<ResponseBody> = downloadApi.download(path)
        val scheduler = Schedulers.io()
        // The call runs on the io scheduler and the body becomes a byte stream. The file is then
        // written on the computation scheduler, and the observer gets the stream on the main
        // thread.
        observable.subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .map { response -> response.byteStream() }
            .observeOn(Schedulers.computation())
            .doOnNext { inputStream -> downloader.writeFile(inputStream, apkFile) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 随机选择三个不重复的下标
     */
     fun randomIndices(size: Int, maxIndex: Int): IntArray {
        // Rejection sampling: a duplicate draw decrements i, so the following i++ retries the same
        // slot. Example: draws 5 then 5 repeat slot 1 until a different value appears. maxIndex
        // must be at least 3 for the loop to end.
        val random = Random()
        val indices = IntArray(3)
        var i = 0
        while (i < 3) {
            indices[i] = random.nextInt(maxIndex)
            // 检查生成的数字是否重复，如果重复则重新生成
            for (j in 0 until i) {
                if (indices[i] == indices[j]) {
                    i--
                    break
                }
            }
            i++
        }
        return indices
    }

    /**
     * 显示iOS风格的加载对话框
     *
     * @param message 显示的消息
     */
    fun showLoading(message: String) {
        // Each call creates a fresh dialog and replaces the stored one, so dismissLoading closes
        // only the latest; dismissLoading before any showLoading throws because dialog is
        // lateinit.
        dialog = LoadingDialog().apply {
            // 设置对话框不可取消
            cancelOnTouchOutside = false
        }
        dialog.apply {
            // An empty message keeps the dialog's own default text.
            if (message.isNotEmpty()) {
                this.message = message
            }
        }.show(supportFragmentManager, "iosLoadingDialog")
    }

    /**
     * 取消显示加载对话框
     */
    fun dismissLoading() {
        dialog.dismiss()
    }

    /**
     * 获取加载对话框实例
     */
    lateinit var dialog: LoadingDialog

    fun showMessageDialog(
        title: String,
        confirmText: String,
        cancelText: String,
        listener: MessageDialog.Listener
    ) {
        // Passes false for the forced flag and installs the back-key listener; showConfirmDialog
        // below lets the caller set the forced flag and installs no key listener.
        MessageDialog(this, title, confirmText, cancelText, false).run {
            setOnKeyListener(DialogKeyListeners.blockBack)
            this.listener = listener
            window!!.setDimAmount(0.3f)
            show()
        }
    }

    fun showConfirmDialog(
        title: String,
        confirmText: String,
        cancelText: String,
        isForced: Boolean,
        listener: MessageDialog.Listener
    ) {
        MessageDialog(this, title, confirmText, cancelText, isForced).run {
            this.listener = listener
            window!!.setDimAmount(0.3f)
            show()
        }
    }

    /**
     * 配置动画
     */
    fun configureAnimator() {
        // Does nothing unless onCreate has created the animator. Copies the 0.7 scale, full alpha
        // and 500 ms duration fields, wires the listeners with DEFAULT_VALUE and reapplies the
        // tint when the animation starts.
        animator?.apply {
            this.scale = animationScale
            this.alpha = animationAlpha
            this.duration = animationDuration
        }

        animator?.alphaListener = MultiCallback(this, DEFAULT_VALUE)
        animator?.finishListener = ResultCallbackDispatcher(this, DEFAULT_VALUE)
        animator?.onStartListener = { applyTint() }
        animator?.onEndListener = { }
        animator?.start()
    }


    open fun showMiUiDialog(listener: NetworkControlDialog.ActionListener) {
        NetworkControlDialog(this).apply {
            this.listener = listener
            show()
        }
    }

    // 在 OnResume 中更新 CoverView 的可见性
    fun updateCoverVisibility() {
        val shouldShow = AppConfig.isNightTheme
        // Throws if called before onCreate has created the cover view.
        coverView!!.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    // 在 onPause 中记录页面停留时间
    override fun onPause() {
        super.onPause()
        val endTime = System.currentTimeMillis()
        // pageStartTime holds the onResume timestamp and is overwritten here with the elapsed
        // time. Example: resumed at 10000 ms and paused at 25000 ms adds 15000 ms to the stored
        // total.
        pageStartTime = endTime - pageStartTime
        val totalTime = PreferenceUtils.getPageTime(this) + pageStartTime
        PreferenceUtils.putPageTime(this, totalTime)
    }

    // 在 onResume 中初始化页面开始时间
    override fun onResume() {
        super.onResume()
        updateCoverVisibility()
        // Reset on every resume so each visible period is counted separately.
        pageStartTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * Passed to MultiCallback and ResultCallbackDispatcher in configureAnimator.
         */
        const val DEFAULT_VALUE = 0

        /**
         * 请求下载地址
         */
        @JvmStatic
        fun requestDownloadUrl(activity: BaseActivity<*>, updateInfo: UpdateBean) {
            // Builds the lookup URL from the lzsurl, lzk, lzurl and lzt fields, and
            // UpdateUrlCallback handles the answer. If building or enqueueing throws, the loading
            // dialog is closed, the APK is downloaded straight from updateInfo.url and a
            // REQUEST_UPDATE_FAIL event is sent to analytics.
            try {
                activity.showLoading("获取下载地址中...")
                val client = App.instance!!.okHttpClient()!!
                client.newCall(
                    Request.Builder().url("${updateInfo.lzsurl}?key=${updateInfo.lzk}&url=${updateInfo.lzurl}&t=${updateInfo.lzt}").build()
                ).enqueue(UpdateUrlCallback(activity, updateInfo))
            } catch (e: Exception) {
                e.message
                activity.dismissLoading()
                activity.downloadApk(updateInfo.url)
                MobclickAgent.onEvent(App.instance!!, "REQUEST_UPDATE_FAIL", e.message)
            }
        }
    }
}
