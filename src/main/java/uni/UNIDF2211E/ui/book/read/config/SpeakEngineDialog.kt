/*
 * Engine picker. SpeakEngineViewModel loads the rows in the background, and the observer hands
 * them to EngineAdapter, which ticks the row whose id equals ttsEngine. initView seeds ttsEngine
 * from TtsEngineManager, and a row tap changes it and rebinds the rows. The import button launches
 * a file picker whose result goes to a handler object that is given this dialog. On dismiss, the
 * CallBack found in onAttach is told.
 */
package uni.UNIDF2211E.ui.book.read.config

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.mediasource.ResultCallbackDispatcher
import com.example.flutter_utilapp.R
import kotlin.reflect.KProperty
import readaloud.TtsEngineManager
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.DialogSpeakEngineBinding
import uni.UNIDF2211E.databinding.ItemSpeakEngineBinding
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity
import uni.UNIDF2211E.ui.document.HandleFileContract

/**
 * Picks the read-aloud engine: the installed system engines and the imported ones. The pick is
 * kept for the open book only or for every book.
 */
class SpeakEngineDialog : BaseDialogFragment(R.layout.dialog_speak_engine) {

    /** Told when the engine of the open book changed. */
    interface CallBack {
        /**
         * Called on every dismiss, whether or not the engine changed.
         */
        fun notifyChanged()
    }

    val binding by lazy { DialogSpeakEngineBinding.bind(requireView()) }

    /**
     * Owned by this fragment through viewModels(), so it outlives a configuration change of the
     * dialog.
     */
    val viewModel: SpeakEngineViewModel by viewModels()

    /** The engine ticked in the list (null = system default). */
    @JvmField
    var ttsEngine: String? = null

    /**
     * Never null. It stays the do-nothing NO_CALLBACK unless onAttach finds a CallBack.
     */
    @JvmField
    var listener: CallBack = NO_CALLBACK

    lateinit var adapter: EngineAdapter

    /**
     * Registered as a field, so it happens while the fragment is being created and before it
     * starts, as result launchers must be.
     */
    private val importEngine: ActivityResultLauncher<((HandleFileContract.Options) -> Unit)?> =
        registerForActivityResult(HandleFileContract(), FullBaseReadBookActivity.resultCallback(ResultCallbackDispatcher(this, 5)))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity. With neither being a CallBack, dismissing
        // notifies nobody.
        listener = (parentFragment as? CallBack) ?: (activity as? CallBack) ?: NO_CALLBACK
    }

    override fun initView(view: View) {
        // Read once per view. Until a row is tapped, the tick shows the engine currently in use.
        ttsEngine = TtsEngineManager.currentEngine(requireContext())
        adapter = EngineAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvCancel.setOnClickListener(app.listeners.ActionClickListener(this, 10))
        binding.tvBookEngine.setOnClickListener(ClickDispatcher3(this, 8))
        binding.tvAppEngine.setOnClickListener(ClickDispatcher2(this, 12))
        binding.tvImport.setOnClickListener {
            importEngine.launch { it.title = "选择引擎文件所在文件夹" }
        }
        // Each new list replaces all rows. loadEngines fills it once per view.
        viewModel.engines.observe(this, Observer { adapter.setItems(it) })
        viewModel.loadEngines()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.notifyChanged()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** Rows: engine id (package or imported name; "" = system default) and label. */
    inner class EngineAdapter : RecyclerAdapter<Pair<String, String>, ItemSpeakEngineBinding>(requireContext()) {

        /** Rebinds every row, so the tick follows ttsEngine. */
        fun refresh() {
            // Rebinds all rows, because the previously ticked row is not tracked.
            notifyItemRangeChanged(0, itemCount)
        }

        override fun getViewBinding(parent: ViewGroup): ItemSpeakEngineBinding {
            return ItemSpeakEngineBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: ItemSpeakEngineBinding,
            item: Pair<String, String>,
            payloads: MutableList<Any>
        ) {
            binding.rbEngine.text = item.second
            // A null ttsEngine matches the "" id, so system default is ticked. For example,
            // ttsEngine "x" ticks only the row with id "x".
            binding.rbEngine.isChecked = item.first == (ttsEngine ?: "")
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemSpeakEngineBinding) {
            binding.rbEngine.setOnClickListener {
                // A null item from getItem leaves the tick unchanged.
                getItem(holder.layoutPosition)?.let { item ->
                    ttsEngine = item.first.ifEmpty { null }
                    refresh()
                }
            }
        }
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()

        private val NO_CALLBACK = object : CallBack {
            override fun notifyChanged() = Unit
        }
    }
}
