package uni.UNIDF2211E.ui.rss.source.manage

import android.app.Application
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.RssSource

/**
 * 订阅源的修改、置顶、删除与分组改名
 */
class RssSourceViewModel(application: Application) : BaseViewModel(application) {

    fun update(vararg sources: RssSource) {
        execute { appDb.rssSourceDao.update(*sources) }
    }

    fun del(vararg sources: RssSource) {
        execute { appDb.rssSourceDao.delete(*sources) }
    }

    /** 排到最前：顺序号取当前最小值减一 */
    fun toTop(source: RssSource) {
        execute {
            val minOrder = appDb.rssSourceDao.all.minOfOrNull { it.customOrder } ?: 0
            source.customOrder = minOrder - 1
            appDb.rssSourceDao.update(source)
        }
    }

    /** 把分组 oldGroup 改名为 newGroup，新名为空时去掉该分组 */
    fun upGroup(oldGroup: String, newGroup: String) {
        execute {
            val changed = appDb.rssSourceDao.all.filter { source ->
                source.sourceGroup?.split(",")?.map { it.trim() }?.contains(oldGroup) == true
            }.onEach { source ->
                source.sourceGroup = source.sourceGroup!!.split(",").map { it.trim() }
                    .map { if (it == oldGroup) newGroup.trim() else it }
                    .filter { it.isNotEmpty() }.distinct().joinToString(",").ifEmpty { null }
            }
            if (changed.isNotEmpty()) appDb.rssSourceDao.update(*changed.toTypedArray())
        }
    }
}
