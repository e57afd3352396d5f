/*
 * Builds the "My" page, where each row's click either goes to a dispatcher object built with this
 * fragment and a numeric code or opens the help or disclaimer screen directly. showConfirmDialog
 * forwards a confirmation dialog to the host activity, and shows nothing if the host is not a
 * BaseActivity.
 */
package uni.UNIDF2211E.ui.main.my

import android.view.View
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher3
import app.listeners.ActionClickListener
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import dialog.MessageDialog
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.databinding.FragmentMyBinding
import uni.UNIDF2211E.ui.about.DisclaimerActivity
import uni.UNIDF2211E.ui.config.HelpActivity
import uni.UNIDF2211E.utils.startActivity

/**
 * “我的”：书源管理、备份与恢复、设置、清除缓存、帮助、免责声明
 */
class MyFragment : BaseFragment(R.layout.fragment_my) {

    lateinit var binding: FragmentMyBinding

    override fun onViewCreated(view: View) {
        binding = FragmentMyBinding.bind(view)
    }

    override fun bindListeners() {
        // These four rows use different click classes, each given this fragment and its own code.
        binding.llBookSource.setOnClickListener(ClickHandler(this, 18))
        binding.llBackup.setOnClickListener(ClickDispatcher(this, 17))
        binding.llSetting.setOnClickListener(ClickDispatcher3(this, 19))
        binding.llClearCache.setOnClickListener(ActionClickListener(this, 20))
        // Help and disclaimer need no extras, so they start their activities directly.
        binding.llHelp.setOnClickListener { startActivity<HelpActivity>() }
        binding.llDisclaimer.setOnClickListener { startActivity<DisclaimerActivity>() }
    }

    /** 四个参数的确认框，交给所在页面显示 */
    fun showConfirmDialog(title: String, confirmText: String, cancelText: String, listener: MessageDialog.Listener) {
        (activity as? BaseActivity<*>)?.showMessageDialog(title, confirmText, cancelText, listener)
    }
}
