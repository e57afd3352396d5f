package uni.UNIDF2211E.ui.widget.anima

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.example.flutter_utilapp.R

/** 转圈的加载动画：show 显示并转动，hide 隐藏 */
class RotateLoading @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = resources.displayMetrics.density * 3
        color = ContextCompat.getColor(context, R.color.color_main_bottom_select)
    }
    private val rect = RectF()
    private var angle = 0f
    private var started = false

    fun show() {
        visibility = VISIBLE
        started = true
        invalidate()
    }

    fun hide() {
        started = false
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!started) return
        val inset = paint.strokeWidth
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(rect, angle, 270f, false, paint)
        angle = (angle + 8f) % 360f
        postInvalidateOnAnimation()
    }
}
