/*
 * Builds the font list on the IO dispatcher and then hands it to FontAdapter. Each row shows a
 * file name and carries a tick when it matches the callback's current font. Clicking a row passes
 * its path to the callback and closes the dialog.
 */
package uni.UNIDF2211E.ui.font

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.DialogFontSelectBinding
import uni.UNIDF2211E.databinding.ItemFontBinding
import java.io.File

/**
 * Lists the font files (.ttf/.otf) of the app's font folder and of the system, plus the default
 * font (""); the pick goes to the Callback (the parent fragment, else the activity).
 */
class FontSelectDialog : BaseDialogFragment(R.layout.dialog_font_select) {

    interface Callback {
        fun onFontSelected(path: String)
        fun getTextFont(): String
    }

    val binding by lazy { DialogFontSelectBinding.bind(requireView()) }

    /**
     * Recomputed on every read, so it follows the current parent and host. It is null when neither
     * the parent fragment nor the activity implements Callback, and then both the tick and the
     * pick are skipped.
     */
    private val callback: Callback?
        get() = (parentFragment as? Callback) ?: (activity as? Callback)

    private val adapter by lazy { FontAdapter() }

    override fun initView(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // This is null when external storage is unavailable. The safe call in flatMap then treats
        // it as a folder with no files.
        val appFonts = requireContext().getExternalFilesDir("font")
        launch {
            val fonts = withContext(Dispatchers.IO) {
                // Each folder is sorted by name on its own, so app fonts come before system fonts.
                // A folder that cannot be listed gives null, and orEmpty turns that into no files.
                // The extension checks ignore case, so A.TTF counts.
                listOf(appFonts, File("/system/fonts")).flatMap { dir ->
                    dir?.listFiles { file ->
                        file.isFile && (file.name.endsWith(".ttf", true) || file.name.endsWith(".otf", true))
                    }.orEmpty().sortedBy { it.name }
                }.map { it.absolutePath }
            }
            adapter.setItems(listOf("") + fonts)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    inner class FontAdapter : RecyclerAdapter<String, ItemFontBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): ItemFontBinding {
            return ItemFontBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemFontBinding, item: String, payloads: MutableList<Any>) {
            val name = if (item.isEmpty()) "默认字体" else File(item).nameWithoutExtension
            // The tick appears only on the row whose path equals getTextFont().
            binding.tvFont.text = if (item == callback?.getTextFont()) "✓ $name" else name
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemFontBinding) {
            binding.tvFont.setOnClickListener {
                // layoutPosition can point past the list while it is being updated. A null item
                // makes the click do nothing.
                getItem(holder.layoutPosition)?.let { path ->
                    callback?.onFontSelected(path)
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
