package uni.UNIDF2211E.ui.book.source.manage

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ClickDispatcher4
import com.example.flutter_utilapp.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.databinding.FragmentBookSourceDaoRuBinding
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter
import uni.UNIDF2211E.utils.observeEvent

/** 已导入的书源列表；校验书源时显示进度，可停止校验 */
class BookSourceDaoRuFragment : BaseFragment(R.layout.fragment_book_source_dao_ru) {

    lateinit var adapter: BookNewSourceAdapter
    private var snackbar: Snackbar? = null

    override fun onViewCreated(view: View) {
        val binding = FragmentBookSourceDaoRuBinding.bind(view)
        adapter = BookNewSourceAdapter(requireContext(), ArrayList())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        launch {
            val sources = withContext(Dispatchers.IO) { appDb.bookSourceDao.all }
            adapter.setItems(sources)
        }
    }

    override fun observeEvents() {
        observeEvent<String>("checkSource") {
            val bar = snackbar ?: Snackbar.make(requireView(), it, Snackbar.LENGTH_INDEFINITE).apply {
                setAction("停止", ClickDispatcher4(this@BookSourceDaoRuFragment, 12))
                snackbar = this
            }
            bar.setText(it)
            bar.show()
        }
        observeEvent<Int>("checkSourceDone") {
            snackbar?.dismiss()
            snackbar = null
        }
    }
}
