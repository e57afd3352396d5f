/*
 * Dialog that fills its three text fields from MoreConfigStore when the view is created. It leaves
 * the default, OK and cancel actions to listener objects built with the fragment and a numeric
 * code.
 */
package uni.UNIDF2211E.ui.config

import android.view.View
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import com.example.flutter_utilapp.R
import kotlin.reflect.KProperty
import ui.click.ActionClickListener
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogDirectLinkUploadConfigBinding
import uni.UNIDF2211E.utils.viewbindingdelegate.FragmentViewBindingProperty
import utils.MoreConfigStore

/**
 * 直链上传配置: upload url, download url rule and summary, kept under directLinkUploadUrl,
 * directLinkDownloadUrlRule and directSummary.
 */
class DirectLinkUploadConfig : BaseDialogFragment(R.layout.dialog_direct_link_upload_config) {

    /**
     * The binding is created from requireView, so it may only be read once the view exists, as it
     * does in initView.
     */
    val binding by FragmentViewBindingProperty<DirectLinkUploadConfig, DialogDirectLinkUploadConfigBinding> {
        DialogDirectLinkUploadConfigBinding.bind(it.requireView())
    }

    override fun initView(view: View) {
        val context = requireContext()
        // The third argument is passed as null. setText receives whatever the store returns for a
        // key that has not been set yet.
        binding.editUploadUrl.setText(MoreConfigStore[context, "directLinkUploadUrl", null])
        binding.editDownloadUrlRule.setText(MoreConfigStore[context, "directLinkDownloadUrlRule", null])
        binding.editSummary.setText(MoreConfigStore[context, "directSummary", null])
        binding.tvDefault.setOnClickListener(ClickDispatcher(this, 12))
        binding.tvOk.setOnClickListener(SwitchClickListener(this, 12))
        binding.tvCancel.setOnClickListener(ActionClickListener(this, 13))
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
