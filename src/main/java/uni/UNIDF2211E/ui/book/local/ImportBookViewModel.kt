package uni.UNIDF2211E.ui.book.local

import android.app.Application
import uni.UNIDF2211E.base.BaseViewModel

/** 本地导入页的任务（加入书架）在这里的作用域里跑，页面关掉即取消 */
class ImportBookViewModel(application: Application) : BaseViewModel(application)
