/*
 * Handles an import link by reading its src query parameter and its last path segment. Unsupported
 * kinds are rejected; otherwise the view model is asked to fetch the content. The success and
 * error LiveData both hide the spinner before handing the value to ImportObserver or
 * SwitchObserver.
 */
package uni.UNIDF2211E.ui.association

import android.os.Bundle
import androidx.activity.viewModels
import app.dispatch2.ImportObserver
import app.dispatch2.SwitchObserver
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityOnlineImportBinding

/** 网络导入：链接最后一段是类型（bookSource、rssSource、replaceRule），参数 src 是内容地址 */
class OnLineImportActivity : VMFullBaseActivity<ActivityOnlineImportBinding, OnLineImportViewModel>() {

    override val binding by lazy { ActivityOnlineImportBinding.inflate(layoutInflater) }
    val viewModel by viewModels<OnLineImportViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        viewModel.successLive.observe(this) {
            binding.loading.hide()
            ImportObserver(this, 1).onChanged(it)
        }
        viewModel.errorLive.observe(this) {
            binding.loading.hide()
            SwitchObserver(this, 2).onChanged(it)
        }
        val uri = intent.data
        val src = uri?.getQueryParameter("src")
        val kind = uri?.lastPathSegment
        // A link whose last segment is rssSource and that has a src parameter passes. A missing
        // src, or any other last segment, puts a message on errorLive and returns before the
        // spinner is shown.
        if (src.isNullOrEmpty() || kind !in listOf("bookSource", "rssSource", "replaceRule")) {
            viewModel.errorLive.value = "不支持的导入：${uri ?: ""}"
            return
        }
        binding.loading.show()
        // kind cannot be null here, because null is not in the allowed list checked above.
        viewModel.import(kind!!, src)
    }
}
