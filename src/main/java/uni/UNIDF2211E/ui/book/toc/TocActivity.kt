package uni.UNIDF2211E.ui.book.toc

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.listeners.ActionClickListener
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityTocBinding

/** 目录页：extra "bookUrl"；选中章节时以 extra "index" 返回 RESULT_OK */
class TocActivity : VMFullBaseActivity<ActivityTocBinding, TocViewModel>() {

    override val binding by lazy { ActivityTocBinding.inflate(layoutInflater) }
    val viewModel by viewModels<TocViewModel>()

    /** true 时目录倒序 */
    @JvmField
    var reverseOrder = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChapterListFragment())
                .commit()
        }
        viewModel.bookData.observe(this) { book ->
            reverseOrder = util.PreferenceUtils.getDaoXuBook(this).split(",").contains(book.bookUrl)
            binding.ivOrder.setImageResource(if (reverseOrder) R.drawable.ic_daoxu else R.drawable.ic_shunxu)
            binding.tvOrder.text = if (reverseOrder) "按倒序" else "按正序"
        }
        viewModel.initBook(intent.getStringExtra("bookUrl").orEmpty())
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(ClickDispatcher3(this, 10))
        binding.llOrder.setOnClickListener(ClickDispatcher2(this, 13))
        binding.ivClear.setOnClickListener(ActionClickListener(this, 13))
        binding.searchInput.addTextChangedListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            (fragment as? ChapterListFragment)?.startSearch(it?.toString())
        }
    }
}
