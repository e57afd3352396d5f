/*
 * Hosts a ranking pager for one category: the factory packs the category name, gender and starting
 * tab into the arguments, initData reads them back, and initView builds one
 * SubAllTypeCategoryFragment per sort type and wires the pager and the four tab labels together.
 * The categories 青春校园 and 同人 get only three pages and the fourth label is hidden, so a requested
 * fourth tab falls back to the third. Label clicks move the pager, page changes call
 * updateTabColors, and updateTabColors keeps currentTab in step with the visible page. initData
 * must run before initView, because the page list depends on category and gender.
 */
package uni.UNIDF2211E.ui.main.fenlei

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Helpers
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.base.BaseFragment
import uni.UNIDF2211E.databinding.FragmentSubcategoryRankBinding
import uni.UNIDF2211E.ui.main.MainViewModel

class RankAllTypeCategoryFragment : BaseFragment(R.layout.fragment_subcategory_rank) {

    companion object {
        const val KEY_NAME = "name"
        const val KEY_GENDER = "gender"
        const val KEY_POS = "pos"

        @JvmField
        val FACTORY = Factory()
    }

    class Factory {

        /**
         * Stores the values as fragment arguments rather than constructor parameters, so they come
         * back when the system recreates the fragment; pos is the zero-based tab index, 0 to 3.
         */
        fun newInstance(name: String, gender: String, pos: Int): RankAllTypeCategoryFragment {
            val fragment = RankAllTypeCategoryFragment()
            val args = Bundle()
            args.putString(KEY_NAME, name)
            args.putString(KEY_GENDER, gender)
            args.putInt(KEY_POS, pos)
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: BookLibAdapter? = null
    /**
     * Index of the highlighted tab. It starts as the requested position and is then rewritten by
     * every updateTabColors call.
     */
    private var currentTab = 0
    val binding by Helpers.viewBinding(this) { fragment: RankAllTypeCategoryFragment -> FragmentSubcategoryRankBinding.bind(fragment.requireView()) }
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Labels are handed to the adapter in page order, matching the sort keys hot, reputation, new
     * and over that initView passes to the child pages.
     */
    private val titles = arrayOf( "热门", "高分", "新书", "完结")
    private var category = ""
    private var gender = ""
    private var fragments: List<Fragment> = ArrayList()


    override fun initData(view: View) {
        // With no arguments, category and gender stay empty and the first tab is used. With
        // arguments present, a missing name or gender key throws on the !! assertion.
        arguments?.run {
            category = getString(KEY_NAME)!!
            gender = getString(KEY_GENDER)!!
            currentTab = getInt(KEY_POS)

        }
    }

    /**
     * Page order must match the indices used by the click listeners and updateTabColors: 0 is hot,
     * 1 reputation, 2 new, 3 over.
     */
    override fun initView() {

        // 根据特定 major 设置 fragments
        fragments = if (category == "青春校园" || category == "同人") {
            listOf(
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "hot"),
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "reputation"),
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "new")

            )
        } else {
            listOf(
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "hot"),
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "reputation"),
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "new"),
                SubAllTypeCategoryFragment.FACTORY.newInstance(category, gender, "over")

            )
        }

        // This must agree with the page count chosen above. For example, pos 3 for 同人 becomes 2,
        // because only pages 0 to 2 exist there.
        if (category == "青春校园" || category == "同人") {
            binding.tvFourth.visibility = View.GONE
            if (currentTab == 3) {
                currentTab = 2 // 如果是 "完结"，切换到 "新书"
            }
        } else {
            binding.tvFourth.visibility = View.VISIBLE
        }
        // Keeps up to four pages on each side alive. With at most four pages, every child fragment
        // stays created once built and keeps its loaded list while the user switches tabs.
        binding.viewPager.offscreenPageLimit = 4

        // childFragmentManager ties the pages to this fragment's lifecycle rather than to the
        // activity's.
        adapter = BookLibAdapter(childFragmentManager, titles, fragments)
        binding.viewPager.adapter = adapter

        // The listeners only move the pager; colors follow through onPageSelected.
        binding.tvThird.setOnClickListener {
            binding.viewPager.currentItem = 2
        }
        binding.tvSecond.setOnClickListener {
            binding.viewPager.currentItem = 1
        }

        binding.tvFourth.setOnClickListener {
            binding.viewPager.currentItem = 3
        }
        binding.tvFirst.setOnClickListener {
            binding.viewPager.currentItem = 0
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 页面滚动时不做任何处理
            }

            override fun onPageSelected(position: Int) {
                updateTabColors(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 页面滚动状态改变时不做任何处理
            }
        })
        // Called directly because onPageSelected fires only when the page actually changes. With
        // currentTab 0 the pager already sits on page 0, so without this call no label would be
        // highlighted.
        updateTabColors(currentTab)
        // Posted so the selection runs on a later pass of the main thread, after initView has
        // returned and the adapter is attached.
        binding.viewPager.post {
            binding.viewPager.currentItem = currentTab
        }
    }

    /**
     * Highlights exactly one label with color_f04033 and card_fdecea_7 and resets the other three
     * to text_title and card_tran. Positions 0, 1 and 2 map to the first, second and third labels;
     * any other value, such as 3, highlights the fourth. The position is then recorded in
     * currentTab.
     */
    fun updateTabColors(position: Int) {
        if (position == 0) {
            binding.tvFirst.setTextColor(resources.getColor(R.color.color_f04033))
            binding.tvSecond.setTextColor(resources.getColor(R.color.text_title))
            binding.tvFourth.setTextColor(resources.getColor(R.color.text_title))
            binding.tvThird.setTextColor(resources.getColor(R.color.text_title))
            binding.tvFirst.background = resources.getDrawable(R.drawable.card_fdecea_7)
            binding.tvSecond.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvFourth.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvThird.background = resources.getDrawable(R.drawable.card_tran)
        } else if (position == 1) {
            binding.tvFirst.setTextColor(resources.getColor(R.color.text_title))
            binding.tvSecond.setTextColor(resources.getColor(R.color.color_f04033))
            binding.tvFourth.setTextColor(resources.getColor(R.color.text_title))
            binding.tvThird.setTextColor(resources.getColor(R.color.text_title))
            binding.tvFirst.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvSecond.background = resources.getDrawable(R.drawable.card_fdecea_7)
            binding.tvFourth.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvThird.background = resources.getDrawable(R.drawable.card_tran)
        } else if (position == 2) {
            binding.tvFirst.setTextColor(resources.getColor(R.color.text_title))
            binding.tvSecond.setTextColor(resources.getColor(R.color.text_title))
            binding.tvFourth.setTextColor(resources.getColor(R.color.text_title))
            binding.tvThird.setTextColor(resources.getColor(R.color.color_f04033))
            binding.tvFirst.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvSecond.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvFourth.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvThird.background = resources.getDrawable(R.drawable.card_fdecea_7)
        } else {
            binding.tvFirst.setTextColor(resources.getColor(R.color.text_title))
            binding.tvSecond.setTextColor(resources.getColor(R.color.text_title))
            binding.tvFourth.setTextColor(resources.getColor(R.color.color_f04033))
            binding.tvThird.setTextColor(resources.getColor(R.color.text_title))
            binding.tvFirst.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvSecond.background = resources.getDrawable(R.drawable.card_tran)
            binding.tvFourth.background = resources.getDrawable(R.drawable.card_fdecea_7)
            binding.tvThird.background = resources.getDrawable(R.drawable.card_tran)
        }
        currentTab = position
    }

    override fun onLazyLoad() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataChanged() {

    }
}
