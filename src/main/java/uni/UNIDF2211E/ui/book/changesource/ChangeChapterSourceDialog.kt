/*
 * Dialog for replacing one chapter's source. It searches other sources of the book, and choosing
 * one loads that source's chapter list on IO into a second list, scrolled to the original chapter
 * index. Picking a chapter passes it and the next chapter's URL to the host's CallBack and closes
 * the dialog. The search field filters results as the text changes. Pulling the refresh header
 * reruns the search, and the header returns to idle when searchStateData reports that the search
 * has ended.
 */
package uni.UNIDF2211E.ui.book.changesource

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediasource.MultiListener
import app.ui.click2.ActionClickListener
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.data.entities.BookChapter
import uni.UNIDF2211E.databinding.DialogChangeChapterSourceBinding
import uni.UNIDF2211E.utils.visible
import uni.UNIDF2211E.widget.recycler.refresh.RefreshLayout

/** 单章换源：选一个来源，再在它的目录里选一章，交给宿主的 CallBack */
class ChangeChapterSourceDialog() : BaseDialogFragment(R.layout.dialog_change_chapter_source),
    ChangeChapterTocAdapter.Callback {

    /**
     * The index places the chapter list and the title becomes the subtitle.
     */
    constructor(name: String, author: String, chapterIndex: Int, chapterTitle: String) : this() {
        arguments = Bundle().apply {
            putString("name", name)
            putString("author", author)
            putInt("chapterIndex", chapterIndex)
            putString("chapterTitle", chapterTitle)
        }
    }

    lateinit var binding: DialogChangeChapterSourceBinding
    val viewModel: ChangeSourceViewModel by viewModels()
    private lateinit var tocAdapter: ChangeChapterTocAdapter

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView(view: View) {
        binding = DialogChangeChapterSourceBinding.bind(view)
        viewModel.initData(arguments?.getString("name").orEmpty(), arguments?.getString("author").orEmpty())
        binding.toolBar.title = viewModel.bookName
        // The subtitle names the chapter being replaced.
        binding.toolBar.subtitle = arguments?.getString("chapterTitle")
        val searchView = SearchView(requireContext())
        binding.toolBar.addView(searchView)
        searchView.setOnSearchClickListener(ClickHandler(this, 1))
        searchView.setOnCloseListener(MultiListener(this, 0))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.filter(newText.orEmpty())
                return false
            }
        })
        // The hide button's click goes to ActionClickListener with code 2.
        binding.ivHideToc.setOnClickListener(ActionClickListener(this, 2))
        tocAdapter = ChangeChapterTocAdapter(requireContext(), this)
        binding.recyclerViewToc.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewToc.adapter = tocAdapter
        // Each tap on a source starts a new coroutine that replaces the chapter list.
        val adapter = ChangeSourceAdapter(requireContext()) { searchBook ->
            launch {
                // The chapters are fetched on IO by the chosen result's bookUrl.
                val chapters = withContext(Dispatchers.IO) { viewModel.chapters(searchBook.bookUrl) }
                tocAdapter.setItems(chapters)
                // The chapter panel is shown only after its items are set.
                binding.clToc.visible()
                // The index is clamped into the list before scrolling. Index 12 with 5 chapters
                // scrolls to 4, and an empty list gives -1, raised to 0.
                val index = arguments?.getInt("chapterIndex") ?: 0
                (binding.recyclerViewToc.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(index.coerceAtMost(chapters.size - 1).coerceAtLeast(0), 0)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.searchBooksData.observe(viewLifecycleOwner) { adapter.setItems(it) }
        // 点列表上方的刷新头重新查找来源，查完回到可点状态
        binding.refreshLayout.refreshListener = RefreshLayout.OnRefreshListener { viewModel.refresh() }
        // Only the end of a search, a false value, resets the header; true leaves it as it is.
        viewModel.searchStateData.observe(viewLifecycleOwner) { if (!it) binding.refreshLayout.updateState(RefreshLayout.STATE_IDLE) }
        viewModel.refresh()
    }

    /**
     * Called by the chapter adapter. A host without CallBack receives nothing, but the dialog
     * still closes.
     */
    override fun onChapterSelected(chapter: BookChapter, nextChapterUrl: String?) {
        (activity as? CallBack)?.onChapterChanged(chapter, nextChapterUrl)
        dismissAllowingStateLoss()
    }

    interface CallBack {
        fun onChapterChanged(chapter: BookChapter, nextChapterUrl: String?)
    }
}
