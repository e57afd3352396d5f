/*
 * Shows a web page in a WebView, with the title and address taken from the "title" and "url"
 * extras that start puts on the intent. A long press on an image stores its address in imageUrl
 * and opens the folder picker through HandleFileContract in DIR mode. The pick result goes to
 * ResultCallbackDispatcher. Back steps through the page history before it leaves the screen, and
 * the WebView is destroyed together with the activity.
 */
package uni.UNIDF2211E.ui.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import app.mediasource.ResultCallbackDispatcher
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityWebViewBinding
import uni.UNIDF2211E.ui.document.HandleFileContract

/**
 * 网页浏览：长按图片选文件夹保存
 */
@Suppress("UNCHECKED_CAST")
class WebViewActivity : VMFullBaseActivity<ActivityWebViewBinding, WebViewModel>() {

    override val binding by lazy { ActivityWebViewBinding.inflate(layoutInflater) }

    val viewModel by viewModels<WebViewModel>()

    /** 上次保存图片的文件夹记在 ACache 的这个键下 */
    @JvmField
    val saveDirKey = "imageSaveDir"

    /** 长按的图片地址 */
    @JvmField
    var imageUrl: String? = null

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * activity result API requires. The cast fits the dispatcher to the contract's result type.
     */
    private val saveImage = registerForActivityResult(
        HandleFileContract(), ResultCallbackDispatcher(this, 7) as ActivityResultCallback<HandleFileContract.Result>
    )

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.tvTitle.text = intent.getStringExtra("title") ?: ""
        binding.ivBack.setOnClickListener { finish() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // With a plain WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.setOnLongClickListener {
            val hit = binding.webView.hitTestResult
            if (hit.type == WebView.HitTestResult.IMAGE_TYPE || hit.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                imageUrl = hit.extra
                saveImage.launch {
                    it.title = "选择图片保存文件夹"
                    it.mode = HandleFileContract.DIR
                }
                // Returning true consumes the long press, so no default handling follows. Any
                // other hit type returns false and falls through to the default handling.
                true
            } else {
                false
            }
        }
        val url = intent.getStringExtra("url")
        // A missing or empty url leaves the WebView blank, and currentUrl stays unset.
        if (!url.isNullOrEmpty()) {
            viewModel.currentUrl = url
            binding.webView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val INIT_MARKER = 0

        fun start(context: Context, title: String?, url: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra("title", title).putExtra("url", url)
            )
        }
    }
}
