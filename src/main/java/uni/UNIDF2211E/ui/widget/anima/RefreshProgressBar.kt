package uni.UNIDF2211E.ui.widget.anima

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.example.flutter_utilapp.R

/** 细条加载进度：isAutoLoading 为 true 时一段色块来回移动 */
class RefreshProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_main_bottom_select)
    }
    private var offset = 0f

    var isAutoLoading: Boolean = false
        set(value) {
            field = value
            visibility = if (value) VISIBLE else INVISIBLE
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isAutoLoading || width == 0) return
        val segment = width / 3f
        canvas.drawRect(offset - segment, 0f, offset, height.toFloat(), paint)
        offset = (offset + width / 60f) % (width + segment)
        postInvalidateOnAnimation()
    }
}
