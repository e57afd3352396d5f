/*
 * Imports book sources through a dialog. The text from the arguments goes to importSource while a
 * spinner shows. When a count arrives, the list is filled with the parsed sources, or a format
 * error is shown if there were none. Each row's checkbox writes into the view model's
 * selectStatus, the same list importSelect later reads. With finishOnDismiss set, dismissing the
 * dialog also finishes the host activity.
 */
package uni.UNIDF2211E.ui.association

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import app.ui.click.SwitchObserver
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.entities.BookSource
import uni.UNIDF2211E.databinding.DialogImportBookSourceBinding
import uni.UNIDF2211E.utils.visible
import kotlin.reflect.KProperty

/** 导入书源：解析传入的书源文本或网址，勾选后存库；finishOnDismiss 时关闭对话框也关闭所在页面 */
class ImportBookSourceDialog() : BaseDialogFragment(R.layout.dialog_import_book_source) {

    /**
     * The values go into a Bundle rather than into fields so they survive the fragment being
     * recreated through the no-argument constructor.
     */
    constructor(source: String, finishOnDismiss: Boolean) : this() {
        arguments = Bundle().apply {
            putString("source", source)
            putBoolean("finishOnDismiss", finishOnDismiss)
        }
    }

    lateinit var binding: DialogImportBookSourceBinding
    val viewModel: ImportBookSourceViewModel by viewModels()
    lateinit var adapter: ImportItemAdapter<BookSource>

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf()
    }

    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen width, truncated: 1080 pixels gives 972, and the height
        // wraps the content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(view: View) {
        binding = DialogImportBookSourceBinding.bind(view)
        // The adapter receives the view model's selectStatus list itself, so checkbox changes need
        // no callback here and the change handler is left empty.
        adapter = ImportItemAdapter(requireContext(), viewModel.selectStatus, { it.bookSourceName }) {}
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvCancel.setOnClickListener(ClickDispatcher(this, 2))
        binding.tvOk.setOnClickListener(SwitchClickListener(this, 2))
        viewModel.errorLiveData.observe(viewLifecycleOwner, SwitchObserver(this, 1))
        viewModel.successLiveData.observe(viewLifecycleOwner) { count ->
            binding.rotateLoading.hide()
            // A count of 0 means the text parsed to an empty list, which is shown as a format
            // error instead of an empty list.
            if (count > 0) {
                adapter.setItems(viewModel.allSources)
            } else {
                binding.tvMsg.setText(R.string.wrong_format)
                binding.tvMsg.visible()
            }
        }
        binding.rotateLoading.show()
        // A missing source argument becomes an empty string, which is still passed to
        // importSource.
        viewModel.importSource(arguments?.getString("source").orEmpty())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (arguments?.getBoolean("finishOnDismiss") == true) {
            activity?.finish()
        }
    }
}
