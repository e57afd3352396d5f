/*
 * Shows the app log in one text view: each AppLogger entry becomes its time and message, with a
 * blank line between entries.
 */
package uni.UNIDF2211E.ui.about

import android.view.View
import com.example.flutter_utilapp.R
import gd.AppLogger
import uni.UNIDF2211E.base.BaseDialogFragment
import uni.UNIDF2211E.databinding.DialogAppLogBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志: the app's recent error log, newest first.
 */
class AppLogDialog : BaseDialogFragment(R.layout.dialog_app_log) {

    override fun initView(view: View) {
        val binding = DialogAppLogBinding.bind(view)
        // Only hour, minute and second are shown, so entries from different days look alike.
        val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        binding.tvLog.text = AppLogger.logs.joinToString("\n\n") { (time, message) ->
            "${format.format(Date(time))} $message"
        }
    }
}
