/*
 * Hosts five tab fragments in a ViewPager and keeps the custom bottom tab bar in step with it.
 * Page changes and clicks on the fourth and fifth tabs call selectTab, while clicks on the first
 * three tabs and on the selection bar go to dispatcher objects. Two LiveEventBus channels drive
 * the selection bar: SELECT_SIZE updates the counts and the select-all label, and main_show swaps
 * the tab bar for the selection bar.
 */
package uni.UNIDF2211E.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.listeners.ActionClickListener
import app.ui.click2.ClickActionHandler
import app.ui.click2.ClickHandler
import com.example.flutter_utilapp.R
import com.jeremyliao.liveeventbus.LiveEventBus
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.databinding.ActivityMainBinding
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment
import uni.UNIDF2211E.ui.main.fenlei.FenLeiFragment
import uni.UNIDF2211E.ui.main.jingxuan.JingXuanFragment
import uni.UNIDF2211E.ui.main.my.MyFragment
import uni.UNIDF2211E.ui.main.rss.RssFragment
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * 主界面：书架、精选、分类、订阅、我的五个标签页；书架多选时底部换成全选/缓存操作栏
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    override val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /** 精选页弹出插屏后置为 true */
    var insertAdShown = false

    /** 书架多选时已选与全部的数量，由 "SELECT_SIZE" 事件更新 */
    @JvmField
    var selectedCount = 0

    /**
     * Holds the number of selectable books from the latest SELECT_SIZE event. Together with
     * selectedCount it decides the select-all label.
     */
    @JvmField
    var totalCount = 0

    /**
     * The order must match the fragment list, because selectTab uses the page position as the
     * index into this list.
     */
    private val tabViews: List<TextView> by lazy {
        listOf(binding.tvTab0, binding.tvTab1, binding.tvTab2, binding.tvTab3, binding.tvTab4)
    }

    override fun needsUpdateCheck(): Boolean = true

    override fun initPage(savedInstanceState: Bundle?) {
        val fragments = listOf<Fragment>(
            BooksFragment(), JingXuanFragment(), FenLeiFragment(), RssFragment(), MyFragment()
        )
        // A limit equal to the page count keeps all five fragments alive once they are created, so
        // switching tabs does not rebuild them.
        binding.mainContent.viewPager.offscreenPageLimit = fragments.size
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the others stay STARTED.
        binding.mainContent.viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        binding.mainContent.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
                // 精选页出现时让它决定是否弹插屏
                if (position == 1) LiveEventBus.get<Int>("SHOW_INSERT").post(0)
            }
        })
        // The page listener fires only on changes, so the first tab is highlighted here by hand.
        selectTab(0)
    }

    override fun initListeners() {
        binding.llTab0.setOnClickListener(app.ui.click2.ActionClickListener(this, 16))
        binding.llTab1.setOnClickListener(ClickActionHandler(this, 14))
        binding.llTab2.setOnClickListener(ClickHandler(this, 16))
        binding.llTab3.setOnClickListener {
            selectTab(3)
            binding.mainContent.viewPager.currentItem = 3
        }
        binding.llTab4.setOnClickListener {
            selectTab(4)
            binding.mainContent.viewPager.currentItem = 4
        }
        binding.tvSelectAll.setOnClickListener(ActionClickListener(this, 19))
        binding.tvCache.setOnClickListener(ClickDispatcher3(this, 16))
        binding.tvStopCache.setOnClickListener(ClickDispatcher2(this, 20))
        LiveEventBus.get("SELECT_SIZE", Pair::class.java).observe(this, Observer {
            // The event carries a raw Pair, so both parts are cast, and a value that is not an Int
            // throws here.
            selectedCount = it.first as Int
            totalCount = it.second as Int
            // Shows 全不选 only when every book is selected and there is at least one. For example, 3
            // of 3 gives 全不选, while 0 of 0 and 2 of 3 give 全选.
            binding.tvSelectAll.text = if (selectedCount == totalCount && totalCount > 0) "全不选" else "全选"
        })
        LiveEventBus.get("main_show", Pair::class.java).observe(this, Observer {
            // The check compares with true, so a false, null or non-Boolean first value shows the
            // tab bar.
            if (it.first == true) {
                binding.llTab.gone()
                binding.llSelect.visible()
            } else {
                binding.llSelect.gone()
                binding.llTab.visible()
            }
        })
    }

    /**
     * 高亮第 index 个标签，其余恢复普通颜色
     */
    fun selectTab(index: Int) {
        tabViews.forEachIndexed { i, textView ->
            val color = if (i == index) R.color.color_main_bottom_select else R.color.text_title
            textView.setTextColor(ContextCompat.getColor(this, color))
            textView.paint.isFakeBoldText = i == index
        }
    }

    companion object {
        const val INSTANCE = 0

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
