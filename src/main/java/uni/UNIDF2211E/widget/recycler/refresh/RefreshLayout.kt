/*
 * A vertical layout whose first child is a tappable header. updateState switches the header's text
 * and enabled state, and taps go to an ActionClickListener built with this layout and CLICK_INDEX.
 */
package uni.UNIDF2211E.widget.recycler.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.ActionClickListener

/**
 * 刷新头 + 内容：点一下刷新头（app.listeners.ActionClickListener 的默认分支）进入刷新状态并通知 refreshListener
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    @JvmField
    var refreshListener: OnRefreshListener? = null

    private val header = TextView(context).apply {
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    init {
        orientation = VERTICAL
        // Index 0 keeps the header first; children inflated from XML are added after it.
        addView(header, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        header.setOnClickListener(ActionClickListener(this, CLICK_INDEX))
        // Starts in the idle state, so the header can be tapped.
        updateState(STATE_IDLE)
    }

    /** 0 正在刷新，其他值回到可点击刷新 */
    fun updateState(state: Int) {
        header.text = if (state == STATE_REFRESHING) "正在刷新…" else "点击刷新"
        // Disabling the header while refreshing blocks further taps until a non-zero state such as
        // STATE_IDLE is set.
        header.isEnabled = state != STATE_REFRESHING
    }

    companion object {
        const val STATE_REFRESHING = 0
        const val STATE_IDLE = 1
        // ActionClickListener sends every index past its own cases to its RefreshLayout branch
        private const val CLICK_INDEX = 28
    }
}
