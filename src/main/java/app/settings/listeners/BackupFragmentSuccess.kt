package app.settings.listeners

import com.example.flutter_utilapp.R
import utils.ToastUtils
import uni.UNIDF2211E.App

suspend fun onBackupFragmentSuccess() {
    // Needs App.instance set; otherwise !! throws NullPointerException.
    ToastUtils.show(App.instance!!, R.string.backup_success)
}
