/*
 * Declares the one-method callback through which an adapter reports the position of a tapped row.
 */
package uni.UNIDF2211E.base

/** 列表适配器的条目点击 */
interface BaseListAdapter {
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
