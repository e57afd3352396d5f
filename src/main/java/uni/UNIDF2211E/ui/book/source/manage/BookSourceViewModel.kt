package uni.UNIDF2211E.ui.book.source.manage

import android.app.Application
import uni.UNIDF2211E.base.BaseViewModel
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.data.entities.BookSource

class BookSourceViewModel(application: Application) : BaseViewModel(application) {

    /** 保存书源的修改（按 bookSourceUrl 覆盖） */
    fun update(vararg sources: BookSource) {
        execute {
            appDb.bookSourceDao.insert(*sources)
        }
    }

    fun del(sources: List<BookSource>) {
        execute {
            appDb.bookSourceDao.delete(*sources.toTypedArray())
        }
    }
}
