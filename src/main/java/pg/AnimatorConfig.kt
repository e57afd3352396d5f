/*
 * Drives a popup window's fade: each start() builds a fresh ValueAnimator running from scale to
 * alpha over duration milliseconds, hands every frame value to alphaListener and fires the start
 * and end hooks around it.
 */
package pg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import util.AlphaAnimator

/**
 * 弹窗显示、关闭时窗口的渐变动画：数值从 scale 渐变到 alpha，逐帧交给 alphaListener，结束时通知 finishListener
 */
class AnimatorConfig {
    var scale = 1f
    var alpha = 1f
    var duration = 0L
    var onStartListener: (() -> Unit)? = null
    var onEndListener: (() -> Unit)? = null
    var alphaListener: AlphaAnimator.OnAlphaListener? = null
    var finishListener: AlphaAnimator.OnFinishListener? = null

    /**
     * With duration 0 the animator jumps straight to alpha; start and end hooks still fire.
     */
    fun start() {
        ValueAnimator.ofFloat(scale, alpha).apply {
            duration = this@AnimatorConfig.duration
            addUpdateListener { alphaListener?.onAlphaChanged(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStartListener?.invoke()
                }

                // finishListener is told before onEndListener runs; Android also calls this end
                // hook after a cancel.
                override fun onAnimationEnd(animation: Animator) {
                    finishListener?.toggleFlag()
                    onEndListener?.invoke()
                }
            })
        }.start()
    }
}
