package pg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * 弹窗关闭后的渐变动画：从 scale 渐变到 alpha，开始、结束时回调
 */
class AnimatorConfig {
    var scale = 1f
    var alpha = 1f
    var duration = 0L
    var onStartListener: (() -> Unit)? = null
    var onEndListener: (() -> Unit)? = null

    fun start() {
        ValueAnimator.ofFloat(scale, alpha).apply {
            duration = this@AnimatorConfig.duration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStartListener?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEndListener?.invoke()
                }
            })
        }.start()
    }
}
