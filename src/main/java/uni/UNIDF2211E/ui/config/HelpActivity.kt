/*
 * Help screen with nothing to load: initPage is empty and no update check is requested. The back
 * button's click goes to ClickHandler with code 13.
 */
package uni.UNIDF2211E.ui.config

import android.os.Bundle
import app.ui.click2.ClickHandler
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityHelpBinding

/**
 * 帮助
 */
class HelpActivity : BaseActivity<ActivityHelpBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityHelpBinding.inflate(layoutInflater)
    }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {}

    override fun initListeners() {
        binding.ivBack.setOnClickListener(ClickHandler(this, 13))
    }
}
