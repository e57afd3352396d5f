/*
 * Shows a fixed-size window with a scrolling block of text and a start button, and keeps the back
 * key from reaching the default handler. The binding is built lazily by the nested factory on
 * first access: it inflates the layout, looks up each required child view, and throws with the
 * view's resource name if one is missing. initData sizes the window and initViews sets up
 * scrolling and the button, both through the binding. onDestroy also unregisters the Beta download
 * listener.
 */
package uni.UNIDF2211E.ui.config

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBindings
import app.ui.click.ClickDispatcher
import com.lihang.ShadowLayout
import com.tencent.bugly.beta.Beta
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivitySmsBinding
import util.DisplayUtils

class SmsActivity : BaseActivity<ActivitySmsBinding>() {
    /**
     * Built once, on first read, under a lock; passing false means the factory only inflates and
     * never attaches the root to the window itself.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SmsBindingFactory(this, false))
    override fun initData() {
        // 窗口宽度取屏幕的 80%，高度固定 250dp
        val dm = windowManager.defaultDisplay
        val params = window.attributes
        // The width is truncated to whole pixels, so a 1080-pixel-wide display gives a window 864
        // pixels wide.
        params.width = (dm.width * 0.8).toInt()
        params.height = DisplayUtils.dpToPx(this, 250.0)
        // Changes to the attributes object take effect only when it is assigned back to the
        // window.
        window.attributes = params
    }
    override fun initPage(bundle: Bundle?) {}

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun needsUpdateCheck(): Boolean {
        return false
    }
    override fun initViews() {
            // The movement method lets the TextView scroll its own text, and keeping the scrollbar
            // from fading leaves it visible the whole time.
            binding.content.movementMethod = ScrollingMovementMethod()
            binding.content.isScrollbarFadingEnabled = false
            binding.start.setOnClickListener(ClickDispatcher(this, 14))
    }
    override fun onDestroy() {
        super.onDestroy()
        Beta.unregisterDownloadListener()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key press, so super never sees it; every other key
            // still goes to super.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private class SmsBindingFactory(
        private val activity: ComponentActivity,
        private val setContentView: Boolean
    ) : () -> ActivitySmsBinding {
        /**
         * Lookups run in order and stop at the first missing view, so the exception names only
         * that one.
         */
        override fun invoke(): ActivitySmsBinding {
            val root = activity.layoutInflater.inflate(com.example.flutter_utilapp.R.layout.activity_sms, null, false)
            val contentId = pro.dxys.ad.R.id.content
            val content = ViewBindings.findChildViewById<TextView>(root, pro.dxys.ad.R.id.content)
            if (content == null) return missingId(root, contentId)
            // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
            val rootMargin = root as FrameLayout

            val shadowId = com.example.flutter_utilapp.R.id.shadow
            val shadow = ViewBindings.findChildViewById<ShadowLayout>(root, com.example.flutter_utilapp.R.id.shadow)
            if (shadow == null) return missingId(root, shadowId)

            val start = ViewBindings.findChildViewById<Button>(root, pro.dxys.ad.R.id.start)
            if (start == null) return missingId(root, pro.dxys.ad.R.id.start)

            val title = ViewBindings.findChildViewById<TextView>(root, pro.dxys.ad.R.id.title)
            // The title view must exist even though the binding does not store it.
            if (title == null) return missingId(root, pro.dxys.ad.R.id.title)

            val binding = ActivitySmsBinding(
                rootMargin,
                content,
                start,
            )
            if (setContentView) {
                activity.setContentView(rootMargin)
            }
            return binding
        }

        /**
         * Returning Nothing lets each lookup failure be written as a return of this call; the
         * message gives the resource name, not the raw int ID.
         */
        private fun missingId(root: View, id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
