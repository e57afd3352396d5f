package uni.UNIDF2211E.ui.welcome

import android.os.Bundle
import android.view.View
import app.ui.listener.SettingClickListener
import com.bumptech.glide.Glide
import util.PreferenceUtils
import ui.click.ActionClickListener
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityWelcomeHotBinding

/** 热启动开屏：回到前台时展示自有开屏图，点击打开引导链接，跳过或到时返回 */
class WelcomeHotActivity : BaseActivity<ActivityWelcomeHotBinding>() {

    override val binding by lazy { ActivityWelcomeHotBinding.inflate(layoutInflater) }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {
        Glide.with(this).load(PreferenceUtils.getSplashImageUrl(this)).into(binding.ivSplash)
        binding.ivSplash.setOnClickListener(ActionClickListener(this, 18))
        binding.skipView.visibility = View.VISIBLE
        binding.skipView.setOnClickListener(SettingClickListener(this, 14))
        delayStart(3000L)
    }

    /** delay 毫秒后关闭开屏，回到之前的页面 */
    fun delayStart(delay: Long) {
        binding.root.postDelayed({ if (!isFinishing) finish() }, delay)
    }
}
