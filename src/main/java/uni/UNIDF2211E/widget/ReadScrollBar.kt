/*
 * Draws a scroll thumb whose size and position come from a ScrollView's visible height, content
 * height and scroll offset. It redraws whenever that view's tree reports a scroll.
 */
package uni.UNIDF2211E.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView

/** 设置面板旁的滚动条：按所连 ScrollView 的滚动位置画出滑块 */
class ReadScrollBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFADBDD0.toInt() }
    private var scrollView: ScrollView? = null
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { invalidate() }

    fun setScrollView(view: ScrollView) {
        // Detaches from the previous scroll view first, so that view's scrolls stop invalidating
        // this bar.
        scrollView?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        scrollView = view
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val view = scrollView ?: return
        val content = view.getChildAt(0)?.height ?: return
        val visible = view.height
        // 内容不超过一屏时不画滑块
        if (content <= visible || visible == 0) return
        // The thumb is the visible share of the bar, and its top moves over the rest of the track.
        // E.g. bar 400, visible 1000 and content 4000 give a thumb of 100, and scrollY 1500 of a
        // possible 3000 puts its top at 150.
        val thumb = height.toFloat() * visible / content
        val top = (height - thumb) * view.scrollY / (content - visible)
        canvas.drawRect(0f, top, width.toFloat(), top + thumb, paint)
    }
}
