package uni.UNIDF2211E.ui.book.read

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import app.api.AppConfig
import app.mediasource.ResultCallbackDispatcher
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityBookReadBinding
import uni.UNIDF2211E.help.ReadBookConfig
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog
import uni.UNIDF2211E.ui.document.HandleFileContract

/**
 * Full-screen base of the reader: the view model, the system bars (shown with the menus or the
 * setting sheets, hidden while reading) and the background/text config sheet.
 */
abstract class FullBaseReadBookActivity : VMFullBaseActivity<ActivityBookReadBinding, ReadBookViewModel>() {

    val viewModel: ReadBookViewModel by viewModels()

    /** Asks for the folder of a local book whose file can no longer be read. */
    val selectBookFolder: ActivityResultLauncher<((HandleFileContract.Options) -> Unit)?> =
        registerForActivityResult(HandleFileContract(), resultCallback(ResultCallbackDispatcher(this, 3)))

    /** True while a menu or setting sheet is over the page, so the bars stay visible. */
    abstract fun isMenuShown(): Boolean

    fun showBgTextConfig() {
        BgTextConfigDialog().show(supportFragmentManager, "bgTextConfig")
    }

    /**
     * Shows the status and navigation bars while a menu is open and hides them while reading;
     * the status bar stays when transparentStatusBar is off, the navigation bar when
     * hideNavigationBar is off.
     */
    fun upSystemUiVisibility() {
        val menuShown = isMenuShown()
        val hideStatus = !menuShown && AppConfig.statusBar
        val hideNavigation = !menuShown && ReadBookConfig.hideNavigationBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                if (hideStatus) controller.hide(WindowInsets.Type.statusBars())
                else controller.show(WindowInsets.Type.statusBars())
                if (hideNavigation) controller.hide(WindowInsets.Type.navigationBars())
                else controller.show(WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            @Suppress("DEPRECATION")
            if (hideStatus) flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
            @Suppress("DEPRECATION")
            if (hideNavigation) flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = flags
        }
        if (hideStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    companion object {
        const val INIT_MARKER = 0

        /** The merged dispatchers implement the raw ActivityResultCallback; this gives it its type. */
        @Suppress("UNCHECKED_CAST")
        fun <O> resultCallback(callback: ActivityResultCallback<*>): ActivityResultCallback<O> =
            callback as ActivityResultCallback<O>
    }
}
