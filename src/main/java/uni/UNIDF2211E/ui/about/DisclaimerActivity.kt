/*
 * Shows a static disclaimer page whose only wiring is the back button, handed to
 * ActionClickListener with this activity and 0; it skips the update check and does nothing on
 * creation.
 */
package uni.UNIDF2211E.ui.about

import android.os.Bundle
import ui.click.ActionClickListener
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityDisclaimerBinding

/**
 * 免责声明
 */
class DisclaimerActivity : BaseActivity<ActivityDisclaimerBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDisclaimerBinding.inflate(layoutInflater)
    }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {}

    override fun initListeners() {
        binding.ivBack.setOnClickListener(ActionClickListener(this, 0))
    }
}
