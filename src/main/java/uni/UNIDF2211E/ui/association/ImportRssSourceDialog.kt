/*
 * Shows a dialog that parses the subscription-source text or URL passed in its arguments and lists
 * the parsed sources with checkboxes. initView builds the adapter over the view model's
 * selectStatus list, wires the OK button and the view model's error and success LiveData to
 * dispatcher objects, shows the spinner and starts the import. The adapter and the view model
 * share selectStatus, so ticking a row changes the same list that importSelect reads. When the
 * dialog closes it can also finish its host activity.
 */
package uni.UNIDF2211E.ui.association

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ChangeDispatcher
import app.dispatch2.ClickDispatcher4
import app.dispatch2.ObserverDispatcher
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.entities.RssSource
import uni.UNIDF2211E.databinding.DialogImportRssSourceBinding

/** 导入订阅源：解析传入的订阅源文本或网址，勾选后存库 */
class ImportRssSourceDialog() : BaseDialogFragment(R.layout.dialog_import_rss_source) {

    /**
     * The values go into a Bundle, so the no-argument constructor can rebuild the dialog with them
     * after recreation.
     */
    constructor(source: String, finishOnDismiss: Boolean) : this() {
        arguments = Bundle().apply {
            putString("source", source)
            putBoolean("finishOnDismiss", finishOnDismiss)
        }
    }

    lateinit var binding: DialogImportRssSourceBinding
    val viewModel: ImportRssSourceViewModel by viewModels()
    lateinit var adapter: ImportItemAdapter<RssSource>

    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen width, so a 1080 px screen gives 972 px, and the height
        // wraps its content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogImportRssSourceBinding.bind(view)
        // The adapter gets the same selectStatus list and labels each row by sourceName. Its
        // callback refreshes the ticked count on the OK button.
        adapter = ImportItemAdapter(requireContext(), viewModel.selectStatus, { it.sourceName }) {
            refreshSelectState()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvOk.setOnClickListener(ClickDispatcher4(this, 0))
        viewModel.errorLiveData.observe(viewLifecycleOwner, ChangeDispatcher(this, 0))
        viewModel.successLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        binding.rotateLoading.show()
        // A missing "source" argument becomes an empty string. readImportJson rejects it because
        // it starts with neither [ nor {, so the error LiveData receives the message.
        viewModel.importSource(arguments?.getString("source").orEmpty())
    }

    /** 导入按钮显示勾选的个数 */
    fun refreshSelectState() {
        // Counts the true entries, so [true, false, true] gives 导入(2).
        binding.tvOk.text = "导入(${viewModel.selectStatus.count { it }})"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a stored true finishes the activity, because a missing key reads as false.
        if (arguments?.getBoolean("finishOnDismiss") == true) {
            activity?.finish()
        }
    }
}
