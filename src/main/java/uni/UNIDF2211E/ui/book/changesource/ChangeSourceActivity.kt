/*
 * Lists other sources for a book and switches the bookshelf copy to the one the user taps. On
 * start the list is wired to the ViewModel's LiveData. A coroutine then works out the name and
 * author and calls initData. Only after that does it call refresh, because refresh searches by the
 * stored name and author. A tap starts changeTo and closes the screen without waiting for the
 * write. Typing narrows the rows by source name without searching again.
 */
package uni.UNIDF2211E.ui.book.changesource

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.ActionClickListener
import app.ui.listener.SettingClickListener
import app.ui.listener.StateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityChangeSourceBinding

/** 换源：extras "name"、"author"（或 "bookUrl"）；列出同名同作者的其他来源，选中后书架上的书换到该来源 */
class ChangeSourceActivity : VMFullBaseActivity<ActivityChangeSourceBinding, ChangeSourceViewModel>() {

    override val binding by lazy { ActivityChangeSourceBinding.inflate(layoutInflater) }
    val viewModel by viewModels<ChangeSourceViewModel>()
    private lateinit var adapter: ChangeSourceAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        adapter = ChangeSourceAdapter(this) {
            viewModel.changeTo(it)
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.searchStateData.observe(this, StateObserver(this, 0))
        viewModel.searchBooksData.observe(this) { adapter.setItems(it) }
        // 书名、作者从 extras 取；只给了 bookUrl 时取书架上的那本书的
        launch {
            val bookUrl = intent.getStringExtra("bookUrl")
            // The lookup runs on the IO dispatcher. With no bookUrl extra it is skipped and book
            // stays null.
            val book = bookUrl?.let { withContext(Dispatchers.IO) { appDb.bookDao.getBook(it) } }
            // Extras take priority over the stored book. If both are missing, empty strings are
            // used, and refresh then searches for an empty name and author.
            viewModel.initData(
                intent.getStringExtra("name") ?: book?.name.orEmpty(),
                intent.getStringExtra("author") ?: book?.author.orEmpty()
            )
            viewModel.refresh()
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(ActionClickListener(this, 1))
        binding.ivClear.setOnClickListener(SettingClickListener(this, 0))
        binding.ivContinue.setOnClickListener(ui.click.ActionClickListener(this, 3))
        // A null text becomes an empty key, which shows the full list.
        binding.searchInput.addTextChangedListener { viewModel.filter(it?.toString().orEmpty()) }
    }
}
