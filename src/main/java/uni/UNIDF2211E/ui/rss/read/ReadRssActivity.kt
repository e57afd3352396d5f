/*
 * Shows one article in a WebView, with its title taken from the intent. The view model turns the
 * url extra into an AnalyzeUrl posted on urlLiveData, which is observed here through
 * SwitchObserver. prepareWebView configures the WebView only once. Back first walks the WebView
 * history, and the browser button hands the current page to WebViewActivity.
 */
package uni.UNIDF2211E.ui.rss.read

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.click.SwitchObserver
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityRssReadBinding
import uni.UNIDF2211E.model.analyzeRule.AnalyzeUrl
import uni.UNIDF2211E.ui.browser.WebViewActivity

/**
 * 文章阅读：网页打开文章链接，可转到浏览页保存图片
 */
@Suppress("UNCHECKED_CAST")
class ReadRssActivity : VMFullBaseActivity<ActivityRssReadBinding, ReadRssViewModel>() {

    override val binding by lazy { ActivityRssReadBinding.inflate(layoutInflater) }

    val viewModel by viewModels<ReadRssViewModel>()

    private var webViewReady = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.tvTitle.text = intent.getStringExtra("title") ?: ""
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.initData(intent)
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvBrowser.setOnClickListener {
            // Prefers the page currently shown, which can differ from the intent link after
            // navigation; with neither, the tap does nothing.
            val url = binding.webView.url ?: intent.getStringExtra("url") ?: return@setOnClickListener
            WebViewActivity.start(this, binding.tvTitle.text.toString(), url)
        }
    }

    override fun observeEvents() {
        viewModel.urlLiveData.observe(this, SwitchObserver(this, 4) as Observer<AnalyzeUrl>)
    }

    /** 首次打开前设置网页：启用脚本与存储，链接在本页打开 */
    @SuppressLint("SetJavaScriptEnabled")
    fun prepareWebView() {
        // The flag makes repeated calls skip resetting the settings and the client.
        if (webViewReady) return
        webViewReady = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        binding.webView.webViewClient = WebViewClient()
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releases the WebView's resources when the screen closes.
        binding.webView.destroy()
        super.onDestroy()
    }
}
