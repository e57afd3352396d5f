/*
 * Shows one feed source's articles as tabbed pages, one RssArticlesFragment per category.
 * upFragments copies the view model's (name, address) pairs into sorts and rebuilds the pager. It
 * has to run after the source has loaded, because sorts() is empty until then. The screen title
 * arrives through titleLiveData. Results from the source manager go to the callback registered
 * with editSourceResult.
 */
package uni.UNIDF2211E.ui.rss.article

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import app.dispatch2.SwitchObserver
import app.mediasource.ResultCallbackDispatcher
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.VMFullBaseActivity
import uni.UNIDF2211E.databinding.ActivityRssSortBinding
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceActivity

/**
 * 一个订阅源的文章：每个分类一页
 */
@Suppress("UNCHECKED_CAST")
class RssSortActivity : VMFullBaseActivity<ActivityRssSortBinding, RssSortViewModel>() {

    override val binding by lazy { ActivityRssSortBinding.inflate(layoutInflater) }

    val viewModel by viewModels<RssSortViewModel>()

    /**
     * Empty until upFragments runs, so the pager starts with no pages.
     */
    private var sorts: List<Pair<String, String>> = emptyList()

    private val editSourceResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallbackDispatcher(this, 10) as ActivityResultCallback<ActivityResult>
    )

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // The pager reads sorts on every query, so sorts has to be replaced before
            // notifyDataSetChanged.
            override fun getCount(): Int = sorts.size
            override fun getItem(position: Int): Fragment =
                RssArticlesFragment.newInstance(sorts[position].first, sorts[position].second)
            override fun getPageTitle(position: Int): CharSequence = sorts[position].first
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate the pages, so a
            // changed category list replaces the old fragments.
            override fun getItemPosition(`object`: Any): Int = POSITION_NONE
        }
        // Tabs are built from getPageTitle and follow the adapter's changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.initData(intent, rsssort.SortLoadedCallback(this))
    }

    override fun initListener() {
        binding.titleBar.setNavigationIcon(R.drawable.ic_back)
        binding.titleBar.setNavigationOnClickListener { finish() }
        binding.tvSource.setOnClickListener {
            editSourceResult.launch(Intent(this, RssSourceActivity::class.java))
        }
    }

    override fun observeEvents() {
        viewModel.titleLiveData.observe(this, SwitchObserver(this, 4) as Observer<String>)
    }

    /** 按订阅源的分类重建分页 */
    fun upFragments() {
        sorts = viewModel.sorts()
        binding.viewPager.adapter?.notifyDataSetChanged()
        // A single category hides the tab bar; e.g. a source without sortUrl gets one page and no
        // tabs.
        binding.tabLayout.visibility = if (sorts.size > 1) android.view.View.VISIBLE else android.view.View.GONE
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
