/*
 * No-argument callback whose only job is to call the activity's upFragments.
 */
package rsssort

import uni.UNIDF2211E.ui.rss.article.RssSortActivity

/**
 * 订阅源载入后按它的分类重建标签页
 */
class SortLoadedCallback(private val activity: RssSortActivity) : () -> Unit {

    override fun invoke() {
        activity.upFragments()
    }
}
