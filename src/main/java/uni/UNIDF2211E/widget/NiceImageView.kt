/*
 * Clips an image view to a rounded rectangle through its outline. The radius starts at zero, so
 * the corners stay square until setCornerRadius is called.
 */
package uni.UNIDF2211E.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** 圆角图片 */
class NiceImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var cornerRadius = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }

    /** 圆角半径，单位 dp */
    fun setCornerRadius(radiusDp: Int) {
        // Converts dp to pixels, e.g. 8 dp at density 3 gives 24 px. It then asks the view to
        // query the provider again, which picks up the new radius.
        cornerRadius = radiusDp * resources.displayMetrics.density
        invalidateOutline()
    }
}
