/*
 * Dialog that searches for other sources of the book named in its arguments. The chosen one is
 * converted by ChangeSourceViewModel.toBook and handed to the host's CallBack before the dialog
 * closes. A SearchView added to the toolbar filters the results through viewModel.filter on every
 * text change, and closing it restores the title and subtitle. Each list from searchBooksData
 * replaces the shown results, and refresh starts the search once the views are ready.
 */
package uni.UNIDF2211E.ui.book.changesource

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.SwitchClickListener
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.DialogChangeBookSourceBinding

/** 阅读页的换源：选中的来源交给宿主的 CallBack.changeTo */
class ChangeBookSourceDialog() : BaseDialogFragment(R.layout.dialog_change_book_source) {

    /**
     * Name and author go into arguments, so the dialog can be recreated with them.
     */
    constructor(name: String, author: String) : this() {
        arguments = Bundle().apply {
            putString("name", name)
            putString("author", author)
        }
    }

    lateinit var binding: DialogChangeBookSourceBinding
    val viewModel: ChangeSourceViewModel by viewModels()

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView(view: View) {
        binding = DialogChangeBookSourceBinding.bind(view)
        viewModel.initData(arguments?.getString("name").orEmpty(), arguments?.getString("author").orEmpty())
        showTitle()
        val searchView = SearchView(requireContext())
        binding.toolBar.addView(searchView)
        searchView.setOnSearchClickListener(SwitchClickListener(this, 4))
        // Returning false lets the SearchView carry out its normal close as well.
        searchView.setOnCloseListener {
            showTitle()
            false
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submission gets the default handling; filtering already happens as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.filter(newText.orEmpty())
                return false
            }
        })
        // If the host activity lacks CallBack, the choice is dropped, but the dialog still closes.
        val adapter = ChangeSourceAdapter(requireContext()) {
            (activity as? CallBack)?.changeTo(ChangeSourceViewModel.toBook(it))
            dismissAllowingStateLoss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.searchBooksData.observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.refresh()
    }

    private fun showTitle() {
        // Shows the bookName and author held by the view model.
        binding.toolBar.title = viewModel.bookName
        binding.toolBar.subtitle = viewModel.author
    }

    interface CallBack {
        fun changeTo(book: Book)
    }
}
