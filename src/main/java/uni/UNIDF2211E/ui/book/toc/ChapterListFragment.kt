package uni.UNIDF2211E.ui.book.toc

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.chapter.ChapterListBlock
import app.ui.click.SwitchObserver
import com.example.flutter_utilapp.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.FragmentChapterListBinding
import uni.UNIDF2211E.utils.observeEvent
import util.PreferenceUtils

/** 目录：可倒序、按关键字筛选，点章节把序号交回打开目录的页面 */
class ChapterListFragment : BaseFragment(R.layout.fragment_chapter_list) {

    lateinit var binding: FragmentChapterListBinding
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: ChapterListAdapter

    @JvmField
    var isReverse = false

    /** 收集目录的任务，换书或换关键字时取消重来 */
    @JvmField
    var collectJob: Job? = null

    /** 当前阅读的章节序号 */
    @JvmField
    var chapterIndex = 0

    @JvmField
    var searchKey: String? = null

    @JvmField
    var book: Book? = null

    private val viewModel: TocViewModel
        get() = ViewModelProvider(requireActivity())[TocViewModel::class.java]

    override fun onViewCreated(view: View) {
        binding = FragmentChapterListBinding.bind(view)
        layoutManager = LinearLayoutManager(requireContext())
        adapter = ChapterListAdapter(requireContext()) { chapter ->
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("index", chapter.index))
            activity?.finish()
        }
        viewModel.bookData.observe(viewLifecycleOwner, SwitchObserver(this, 3))
    }

    override fun observeEvents() {
        observeEvent<Boolean>("CHAPTER_DAOXU") { reverse ->
            isReverse = reverse
            layoutManager.stackFromEnd = reverse
            layoutManager.reverseLayout = reverse
            saveReverse(reverse)
        }
    }

    /** 倒序的书记在偏好里（逗号分隔的 bookUrl），下次打开目录仍倒序 */
    private fun saveReverse(reverse: Boolean) {
        val bookUrl = book?.bookUrl ?: return
        val urls = PreferenceUtils.getDaoXuBook(requireContext())
            .split(",").filter { it.isNotEmpty() && it != bookUrl }.toMutableList()
        if (reverse) urls.add(bookUrl)
        PreferenceUtils.setDaoXuBook(requireContext(), urls.joinToString(","))
    }

    /** 按关键字重新收集目录 */
    fun startSearch(key: String?) {
        searchKey = key
        val current = book ?: return
        collectJob?.cancel()
        collectJob = launch { ChapterListBlock(current, this@ChapterListFragment, null).invoke(this) }
    }
}
