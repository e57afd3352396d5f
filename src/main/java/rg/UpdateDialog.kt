/*
 * Dialog that is built from an UpdateBean. Its layout views are looked up in onCreate, and a click
 * on the action button goes to an optional listener. The caller reaches the progress text and the
 * button through public fields, which are filled once the dialog has been created.
 */
package rg

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.example.flutter_utilapp.R
import uni.UNIDF2211E.data.bean.UpdateBean

/** 新版本提示：显示版本号，点击按钮开始更新，下载进度显示在 progressText */
class UpdateDialog(context: Context, private val updateBean: UpdateBean) : Dialog(context, R.style.CustomDialog) {

    var listener: Listener? = null
    var progressText: TextView? = null
    var actionButton: Button? = null

    interface Listener {
        fun onUpdate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        // A forceDiff of 0 lets the user cancel the dialog, and any other value makes it
        // non-cancelable.
        setCancelable(updateBean.forceDiff == 0)
        findViewById<TextView>(R.id.tv_title)!!.text =
            context.getString(R.string.update_title, updateBean.lastVersion)
        // This field stays null until onCreate runs, so progress updates can only reach it after
        // the dialog is shown.
        progressText = findViewById(R.id.tv_progress)
        actionButton = findViewById<Button>(R.id.btn_update)!!.apply {
            // If no listener is set, a click does nothing.
            setOnClickListener { listener?.onUpdate() }
        }
    }
}
