/*
 * Gives every item the same inset on all sides, so neighbours end up space apart. An odd space
 * rounds down: 5 gives 2 per side and a 4 px gap.
 */
package uni.UNIDF2211E.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 列表项之间的间距（像素），每项四周各留一半 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
