package uni.UNIDF2211E.ui.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * 列表底部的加载提示：加载中显示进度，加载结束显示“已经到底了”
 */
class LoadMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val tvText = TextView(context)

    init {
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(progressBar, LayoutParams(size, size, Gravity.CENTER))
        addView(tvText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        tvText.text = "已经到底了"
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        tvText.gone()
    }

    fun startLoading() {
        tvText.gone()
        progressBar.visible()
    }

    fun stopLoading() {
        progressBar.gone()
        tvText.visible()
    }
}
