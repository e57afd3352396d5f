/*
 * Imports replace rules through a dialog. The source argument goes to the view model's import
 * while a loading view shows, and the cancel, select-all and OK buttons are wired to click
 * dispatchers. Rows write their checked state into the view model's selectStatus and then call
 * refreshSelectState, so the button labels follow every toggle. With finishOnDismiss set,
 * dismissing the dialog also finishes the host activity.
 */
package uni.UNIDF2211E.ui.association

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.dispatch2.IntentObserver
import app.dispatch2.SwitchObserver
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.entities.ReplaceRule
import uni.UNIDF2211E.databinding.DialogImportReplaceRuleBinding
import uni.UNIDF2211E.utils.visible

/** 导入替换规则：解析传入的规则文本或网址，勾选后存为新规则 */
class ImportReplaceRuleDialog() : BaseDialogFragment(R.layout.dialog_import_replace_rule) {

    /**
     * The values go into a Bundle so they survive the fragment being recreated through the
     * no-argument constructor.
     */
    constructor(source: String, finishOnDismiss: Boolean) : this() {
        arguments = Bundle().apply {
            putString("source", source)
            putBoolean("finishOnDismiss", finishOnDismiss)
        }
    }

    lateinit var binding: DialogImportReplaceRuleBinding
    val viewModel: ImportReplaceRuleViewModel by viewModels()
    lateinit var adapter: ImportItemAdapter<ReplaceRule>

    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen width, truncated, and the height wraps the content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogImportReplaceRuleBinding.bind(view)
        // A rule with an empty name is listed by its pattern instead.
        adapter = ImportItemAdapter(requireContext(), viewModel.selectStatus, { it.name.ifEmpty { it.pattern } }) {
            refreshSelectState()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvCancel.setOnClickListener(ClickDispatcher(this, 0))
        binding.tvSelectAll.setOnClickListener(ClickDispatcher2(this, 0))
        binding.tvOk.setOnClickListener(ClickDispatcher3(this, 0))
        viewModel.errorLiveData.observe(viewLifecycleOwner, SwitchObserver(this, 1))
        viewModel.successLiveData.observe(viewLifecycleOwner, IntentObserver(this, 1))
        binding.loading.show()
        // A missing source argument is passed on as an empty string.
        viewModel.import(arguments?.getString("source").orEmpty())
    }

    /** 规则解析出来后显示列表 */
    fun refreshView() {
        binding.recyclerView.visible()
        // Calling it here makes the labels match the initial state, in which every rule is
        // checked.
        refreshSelectState()
    }

    /** 全选按钮随勾选状态切换文字，导入按钮显示勾选个数 */
    fun refreshSelectState() {
        // With three rules of which two are checked, isSelectAll is false, so the select-all label
        // is shown and the OK button's count reads 2.
        binding.tvSelectAll.text = if (viewModel.isSelectAll) "取消全选" else "全选"
        binding.tvOk.text = "导入(${viewModel.selectCount})"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (arguments?.getBoolean("finishOnDismiss") == true) {
            activity?.finish()
        }
    }
}
