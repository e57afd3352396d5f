/*
 * Backs a ViewPager with a fixed list of ready-made fragments, one per page, taking each tab title
 * from titles at the same index.
 */
package uni.UNIDF2211E.ui.main.fenlei

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 榜单分页：每页一个列表碎片，页标题取自 titles
 */
class BookLibAdapter(
    fragmentManager: FragmentManager,
    private val titles: Array<String>,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Titles and fragments may differ in length; a page with no matching title gets a blank title
     * instead of an index exception.
     */
    override fun getPageTitle(position: Int): CharSequence = titles.getOrElse(position) { "" }
}
