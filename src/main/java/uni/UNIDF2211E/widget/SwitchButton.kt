/*
 * A SwitchCompat that doesn't save its own checked state and takes a one-method listener that
 * receives only the new checked value.
 */
package uni.UNIDF2211E.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** 设置页开关 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    init {
        // 重建后的页面显示存下的值，不恢复旧的选中状态
        isSaveEnabled = false
    }

    fun interface SwitchChangeListener {
        fun onCheckedChanged(checked: Boolean)
    }

    fun setOnCheckedChangeListener(listener: SwitchChangeListener?) {
        // Wraps the listener and drops the button argument; passing null clears the listener.
        setOnCheckedChangeListener(listener?.let { l -> OnCheckedChangeListener { _, checked -> l.onCheckedChanged(checked) } })
    }
}
