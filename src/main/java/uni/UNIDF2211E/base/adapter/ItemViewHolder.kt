/*
 * RecyclerView holder that keeps the row's view binding and uses its root as the item view.
 */
package uni.UNIDF2211E.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
