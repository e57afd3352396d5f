package uni.UNIDF2211E.ui.widget.prefs

import android.content.Context
import android.os.Bundle
import android.preference.ListPreference
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import ui.click.AdapterClickListener
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.databinding.DialogIconPreferenceBinding
import uni.UNIDF2211E.databinding.ItemIconPreferenceBinding

/**
 * A list preference whose choices open in IconDialog; the picked entry value is stored.
 */
@Suppress("DEPRECATION")
class IconListPreference(context: Context, attrs: AttributeSet? = null) : ListPreference(context, attrs) {

    override fun showDialog(state: Bundle?) {
        val activity = context as? FragmentActivity ?: return
        val dialog = IconDialog()
        dialog.arguments = Bundle().apply { putCharSequenceArray("entryValues", entryValues) }
        dialog.onSelected = { value ->
            if (callChangeListener(value)) {
                setValue(value)
            }
            dialog.dismiss()
        }
        dialog.show(activity.supportFragmentManager, "iconListPreference")
    }

    class IconDialog : DialogFragment() {

        @JvmField
        var onSelected: ((String) -> Unit)? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = DialogIconPreferenceBinding.inflate(inflater, container, false)
            val adapter = Adapter()
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = adapter
            adapter.setItems(arguments?.getCharSequenceArray("entryValues")?.toList())
            return binding.root
        }

        inner class Adapter : RecyclerAdapter<CharSequence, ItemIconPreferenceBinding>(requireContext()) {

            override fun getViewBinding(parent: ViewGroup): ItemIconPreferenceBinding {
                return ItemIconPreferenceBinding.inflate(inflater, parent, false)
            }

            override fun convert(holder: ItemViewHolder, binding: ItemIconPreferenceBinding, item: CharSequence, payloads: MutableList<Any>) {
                binding.tvName.text = item
            }

            override fun registerListener(holder: ItemViewHolder, binding: ItemIconPreferenceBinding) {
                binding.root.setOnClickListener(AdapterClickListener(this, holder, this@IconDialog, 3))
            }
        }
    }
}
