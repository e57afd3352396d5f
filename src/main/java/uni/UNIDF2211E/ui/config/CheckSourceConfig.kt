/*
 * Dialog that binds its layout in initView. It hands each of the four check boxes to a dispatcher
 * object built with the binding and a numeric code, and hands the OK button to one built with the
 * fragment.
 */
package uni.UNIDF2211E.ui.config

import android.view.View
import android.view.ViewGroup
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogCheckSourceConfigBinding

/**
 * 校验书源的项目：搜索、发现至少选一个；不校验详情时目录和正文也不校验，不校验目录时正文也不校验
 */
class CheckSourceConfig : BaseDialogFragment(R.layout.dialog_check_source_config) {

    lateinit var binding: DialogCheckSourceConfigBinding

    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen, so a 1080 px wide display gives 972 px. The height
        // follows the content. This runs in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogCheckSourceConfigBinding.bind(view)
        binding.checkDefault.setOnClickListener(ClickHandler(binding, 12))
        binding.checkOther.setOnClickListener(ClickActionHandler(binding, 12))
        binding.primaryCheck.setOnClickListener(ClickDispatcher(binding, 12))
        binding.secondaryCheck.setOnClickListener(ClickDispatcher3(binding, 12))
        binding.tvOk.setOnClickListener(ClickDispatcher2(this, 15))
    }
}
