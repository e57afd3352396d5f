package uni.UNIDF2211E.ui.main

import android.app.Application
import uni.UNIDF2211E.base.BaseViewModel

/**
 * 主界面各标签页共用的 ViewModel
 */
class MainViewModel(application: Application) : BaseViewModel(application)
