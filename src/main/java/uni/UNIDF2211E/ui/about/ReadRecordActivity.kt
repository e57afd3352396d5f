/*
 * Shows reading records as a list of book names that follows the database: initData collects
 * readRecordDao.flowAll() in the lifecycle scope and passes each emitted list to the adapter, so
 * inserts or a clear appear without a manual reload. Row taps go to AdapterClickListener with the
 * row's holder; the back and clear buttons go to SwitchClickListener and ClickDispatcher, both
 * given this activity and 1.
 */
package uni.UNIDF2211E.ui.about

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.ClickDispatcher
import app.ui.click.SwitchClickListener
import kotlinx.coroutines.launch
import ui.click.AdapterClickListener
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.base.adapter.ItemViewHolder
import uni.UNIDF2211E.base.adapter.RecyclerAdapter
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.ReadRecord
import uni.UNIDF2211E.databinding.ActivityReadRecordBinding
import uni.UNIDF2211E.databinding.ItemReadRecordBinding

/**
 * 浏览记录: the books read, newest first; a tap opens the book again, 清空 empties the list.
 */
class ReadRecordActivity : BaseActivity<ActivityReadRecordBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityReadRecordBinding.inflate(layoutInflater)
    }

    val adapter by lazy { RecordAdapter() }

    override fun needsUpdateCheck(): Boolean = false

    override fun initPage(savedInstanceState: Bundle?) {}

    override fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(SwitchClickListener(this, 1))
        binding.tvClear.setOnClickListener(ClickDispatcher(this, 1))
    }

    override fun initData() {
        lifecycleScope.launch {
            // collect never returns on its own; the coroutine ends when lifecycleScope is
            // cancelled with the activity.
            appDb.readRecordDao.flowAll().collect { adapter.setItems(it) }
        }
    }

    inner class RecordAdapter : RecyclerAdapter<ReadRecord, ItemReadRecordBinding>(this@ReadRecordActivity) {

        override fun getViewBinding(parent: ViewGroup): ItemReadRecordBinding {
            return ItemReadRecordBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: ItemReadRecordBinding, item: ReadRecord, payloads: MutableList<Any>) {
            // Only the book name is bound; no other ReadRecord field appears in the row.
            binding.tvBookName.text = item.bookName
        }

        override fun registerListener(holder: ItemViewHolder, binding: ItemReadRecordBinding) {
            // Receives the holder rather than a ReadRecord, because registerListener is given no
            // item.
            binding.root.setOnClickListener(AdapterClickListener(this, holder, this@ReadRecordActivity, 0))
        }
    }

    companion object {
        const val RECORD_CODE = 0
    }
}
