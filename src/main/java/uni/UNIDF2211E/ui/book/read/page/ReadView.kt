package uni.UNIDF2211E.ui.book.read.page

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File

/**
 * The reading page: one chapter's text laid out in a TextView that is moved a page height at a
 * time. [pageAnim] picks how a page turn looks (0 cover, 1 slide, 2 simulation, 3 scroll, 4 none),
 * the tap zones come from [callBack].
 */
class ReadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface CallBack {
        /** Action of the tapped zone: row and column 0..2. */
        fun clickAction(row: Int, column: Int): Int

        /** Runs a tap action other than the page turns the view does itself. */
        fun onClickAction(action: Int)

        /** The chapter ran out in the given direction. */
        fun onChapterEnd(next: Boolean)

        /** The page position changed (chars into the chapter). */
        fun onPageChanged(chapterPos: Int)
    }

    var callBack: CallBack? = null
    var pageAnim: Int = 0
    var mouseWheelPage = false
    val textView = TextView(context)

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The text keeps its full height; the page shows one page height of it at a time.
        val width = (measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0)
        textView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
    }

    /**
     * Shows [title] and [content] from [chapterPos] (chars into [content]) on; Int.MAX_VALUE starts
     * at the last page.
     */
    fun setContent(title: String, content: String, chapterPos: Int) {
        val text = SpannableStringBuilder()
        text.append(title).append("\n\n")
        val shown = ArrayList<Int>()
        val raw = ArrayList<Int>()
        var lineStart = 0
        content.split("\n").forEach { line ->
            val paragraph = line.trim()
            val rawStart = lineStart + line.indexOf(paragraph)
            lineStart += line.length + 1
            // A chapter's text may start with its own title line, which is shown once above.
            if (paragraph.isEmpty() || (shown.isEmpty() && paragraph == title.trim())) return@forEach
            val start = text.length
            text.append(paragraphIndent)
            shown.add(text.length)
            raw.add(rawStart)
            text.append(paragraph).append("\n")
            text.setSpan(ParagraphSpacingSpan(paragraphSpacingPx), start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        shownStarts = shown.toIntArray()
        rawStarts = raw.toIntArray()
        textView.text = text
        textView.scrollTo(0, 0)
        post {
            textView.translationY = 0f
            val layout = textView.layout
            pageTop = if (layout == null || chapterPos <= 0) {
                0
            } else if (chapterPos == Int.MAX_VALUE) {
                lastPageTop()
            } else {
                val line = layout.getLineForOffset(toShown(chapterPos).coerceAtMost(text.length))
                (layout.getLineTop(line) / pageHeight) * pageHeight
            }
            textView.translationY = -pageTop.toFloat()
        }
    }

    private var pageTop = 0

    // Where each paragraph starts on the page and in the chapter's text; positions are kept in the
    // text's chars, so they agree with search hits and bookmarks.
    private var shownStarts = IntArray(0)
    private var rawStarts = IntArray(0)
    private var paragraphIndent = "　　"
    private var paragraphSpacingPx = 0

    private val pageHeight: Int
        get() = (height - paddingTop - paddingBottom).coerceAtLeast(1)

    private fun lastPageTop(): Int {
        val total = textView.height
        return ((total - 1).coerceAtLeast(0) / pageHeight) * pageHeight
    }

    /** Applies text size (sp), spacing (tenths), paddings (dp), font file, indent and background. */
    fun upStyle(
        textSize: Int, lineSpacingExtra: Int, paragraphSpacing: Int, letterSpacing: Float,
        paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int,
        textFont: String, indent: String, bgColor: Int
    ) {
        val density = resources.displayMetrics.density
        setPadding(
            (paddingLeft * density).toInt(), (paddingTop * density).toInt(),
            (paddingRight * density).toInt(), (paddingBottom * density).toInt()
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        textView.setLineSpacing(0f, lineSpacingExtra / 10f)
        textView.letterSpacing = letterSpacing
        paragraphSpacingPx = (textView.textSize * paragraphSpacing / 20f).toInt()
        paragraphIndent = indent
        textView.typeface = if (textFont.isNotEmpty() && File(textFont).isFile) {
            runCatching { Typeface.createFromFile(textFont) }.getOrDefault(Typeface.DEFAULT)
        } else {
            Typeface.DEFAULT
        }
        // Dark backgrounds take light text, as the status bar does in the style dialog.
        val darkness = 1 - (0.299 * Color.red(bgColor) + 0.587 * Color.green(bgColor) + 0.114 * Color.blue(bgColor)) / 255
        textView.setTextColor(if (darkness < 0.4) 0xFF333333.toInt() else 0xFFDDDDDD.toInt())
    }

    fun setTextSelectable(selectable: Boolean) {
        textView.setTextIsSelectable(selectable)
    }

    /** Chars into the chapter's text of the first line that starts on the page. */
    fun chapterPos(): Int {
        val layout = textView.layout ?: return 0
        val line = layout.getLineForVertical(pageTop).let { if (layout.getLineTop(it) < pageTop) it + 1 else it }
        val offset = layout.getLineStart(line.coerceAtMost(layout.lineCount - 1))
        val i = shownStarts.indexOfLast { it <= offset }
        return if (i < 0) 0 else rawStarts[i] + (offset - shownStarts[i])
    }

    private fun toShown(chapterPos: Int): Int {
        val i = rawStarts.indexOfLast { it <= chapterPos }
        return if (i < 0) 0 else shownStarts[i] + (chapterPos - rawStarts[i])
    }

    fun nextPage() {
        if (pageTop + pageHeight >= textView.height) {
            callBack?.onChapterEnd(true)
            return
        }
        turnTo(pageTop + pageHeight, true)
    }

    fun prevPage() {
        if (pageTop <= 0) {
            callBack?.onChapterEnd(false)
            return
        }
        turnTo((pageTop - pageHeight).coerceAtLeast(0), false)
    }

    private fun turnTo(top: Int, next: Boolean) {
        pageTop = top
        val sign = if (next) 1 else -1
        when (pageAnim) {
            // scroll: the text glides to the new page
            3 -> ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -top.toFloat()).setDuration(300).start()
            // none
            4 -> textView.translationY = -top.toFloat()
            else -> {
                textView.translationY = -top.toFloat()
                when (pageAnim) {
                    // slide: the new page comes in from the side it is turned to
                    1 -> ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, sign * width.toFloat(), 0f)
                        .setDuration(300).start()
                    // simulation: the page unfolds from the turning edge
                    2 -> {
                        textView.pivotX = if (next) width.toFloat() else 0f
                        ObjectAnimator.ofFloat(textView, View.SCALE_X, 0.2f, 1f).setDuration(300).start()
                    }
                    // cover: the new page fades in over the old one
                    else -> ObjectAnimator.ofFloat(textView, View.ALPHA, 0f, 1f).setDuration(300).start()
                }
            }
        }
        callBack?.onPageChanged(top)
    }

    /** Taps go to the zone actions; the rest of the gesture still reaches the text (selection). */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val column = (e.x * 3 / width.coerceAtLeast(1)).toInt().coerceIn(0, 2)
            val row = (e.y * 3 / height.coerceAtLeast(1)).toInt().coerceIn(0, 2)
            when (val action = callBack?.clickAction(row, column) ?: 0) {
                1 -> nextPage()
                2 -> prevPage()
                else -> callBack?.onClickAction(action)
            }
            return true
        }
    })

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        super.dispatchTouchEvent(event)
        return true
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (mouseWheelPage && event.action == MotionEvent.ACTION_SCROLL) {
            if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0) nextPage() else prevPage()
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    /** Adds [extra] pixels below the last line of a paragraph. */
    private class ParagraphSpacingSpan(private val extra: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt
        ) {
            val spanEnd = (text as? Spanned)?.getSpanEnd(this) ?: return
            if (end == spanEnd) {
                fm.descent += extra
                fm.bottom += extra
            }
        }
    }
}
