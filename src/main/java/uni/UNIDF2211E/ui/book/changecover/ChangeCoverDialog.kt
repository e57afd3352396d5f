/*
 * Dialog that searches sources for the book given by the name and author arguments. It shows every
 * result that has a cover URL in a three-column grid. It reuses ChangeSourceViewModel: initData
 * sets the query, refresh starts a search, and the toolbar's start/stop item stops a running
 * search or starts a new one, based on searchStateData. Tapping a cover passes its URL to the host
 * activity's CallBack, if the activity has one, and closes the dialog.
 */
package uni.UNIDF2211E.ui.book.changecover

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch2.ImportObserver
import com.bumptech.glide.Glide
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.entities.SearchBook
import uni.UNIDF2211E.databinding.DialogChangeCoverBinding
import uni.UNIDF2211E.databinding.ItemCoverBinding
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceViewModel

/** 换封面：同名同作者各来源的封面，点一个交给宿主的 CallBack；参数 name、author */
class ChangeCoverDialog : BaseDialogFragment(R.layout.dialog_change_cover) {

    lateinit var binding: DialogChangeCoverBinding
    val viewModel: ChangeSourceViewModel by viewModels()

    override fun onStart() {
        super.onStart()
        // Full width, with the height wrapping the grid.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView(view: View) {
        binding = DialogChangeCoverBinding.bind(view)
        // Missing arguments become empty strings.
        viewModel.initData(arguments?.getString("name").orEmpty(), arguments?.getString("author").orEmpty())
        binding.toolBar.title = "换封面"
        binding.toolBar.inflateMenu(R.menu.change_cover)
        binding.toolBar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_start_stop) {
                // A null search state counts as not searching, so the item starts a refresh.
                if (viewModel.searchStateData.value == true) viewModel.stopSearch() else viewModel.refresh()
            }
            // Every menu item is reported as handled, including ones with other ids.
            true
        }
        val adapter = CoverAdapter()
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
        viewModel.searchStateData.observe(viewLifecycleOwner, ImportObserver(this, 3))
        // Results without a cover URL are left out, so adapter positions refer to the filtered
        // list.
        viewModel.searchBooksData.observe(viewLifecycleOwner) { books ->
            adapter.setItems(books.filter { !it.coverUrl.isNullOrEmpty() })
        }
        viewModel.refresh()
    }

    private inner class CoverAdapter : RecyclerAdapter<SearchBook, ItemCoverBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): ItemCoverBinding {
            return ItemCoverBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemCoverBinding, item: SearchBook, payloads: MutableList<Any>) {
            binding.tvSource.text = item.originName
            // Glide ties the load to the dialog's lifecycle and shows the default cover while
            // loading and on failure.
            Glide.with(this@ChangeCoverDialog).load(item.coverUrl)
                .placeholder(R.drawable.image_cover_book)
                .error(R.drawable.image_cover_book)
                .into(binding.ivCover)
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemCoverBinding) {
            binding.root.setOnClickListener {
                // A tap that finds no item or no cover does nothing.
                val coverUrl = getItem(holder.layoutPosition)?.coverUrl ?: return@setOnClickListener
                (activity as? CallBack)?.coverChangeTo(coverUrl)
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }
        }
    }

    interface CallBack {
        fun coverChangeTo(coverUrl: String)
    }
}
