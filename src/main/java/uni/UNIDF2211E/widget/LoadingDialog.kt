/*
 * Shows a dialog fragment built from the dialog_loading layout and applies the caller's cancel and
 * message settings once its view exists.
 */
package uni.UNIDF2211E.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.flutter_utilapp.R

/** 加载中对话框 */
class LoadingDialog : DialogFragment() {

    var cancelOnTouchOutside = true
    var message: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }

    /**
     * Both fields are read only here, so set them before the dialog is shown. A null message keeps
     * the layout's own text, and the layout must contain tv_message. Without a dialog, the touch
     * setting is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
        message?.let { view.findViewById<TextView>(R.id.tv_message)!!.text = it }
    }
}
