package uni.UNIDF2211E.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** 标题栏：透明状态栏且不在分屏时，顶部留出状态栏高度 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    fun setStyle(isInMultiWindow: Boolean, isTransparentStatusBar: Boolean) {
        val top = if (isTransparentStatusBar && !isInMultiWindow) statusBarHeight() else 0
        setPadding(paddingLeft, top, paddingRight, paddingBottom)
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
