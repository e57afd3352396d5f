package uni.UNIDF2211E.ui.config

import android.os.Bundle
import app.dispatch2.ClickDispatcher4
import com.tencent.bugly.beta.download.DownloadTask
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityUpgradeBinding

/**
 * 版本更新: a button that starts (or shows) the download of the upgrade Bugly reports.
 */
class UpgradeActivity : BaseActivity<ActivityUpgradeBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityUpgradeBinding.inflate(layoutInflater)
    }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {}

    override fun initListeners() {
        binding.tvStart.setOnClickListener(ClickDispatcher4(this, 15))
    }

    /**
     * Shows what the download button does for the task's state.
     */
    fun bindDownloadTask(task: DownloadTask?) {
        binding.tvStart.text = when (task?.status) {
            DownloadTask.DOWNLOADING -> "下载中…"
            DownloadTask.PAUSED -> "继续下载"
            DownloadTask.COMPLETE -> "安装"
            else -> "立即更新"
        }
    }
}
