/*
 * Shows a list of items in a RecyclerView, inflating every row from the one layout through data
 * binding and handing each item to a GenericViewHolder. setItems swaps the whole list and redraws
 * all rows. Taps on a row go to the optional click listener along with that row's bound item.
 */
package de.talvovio.meincongstar.shared.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
class GenericRecyclerViewAdapter<T>(
    @param:LayoutRes private val layoutId: Int
) : RecyclerView.Adapter<GenericViewHolder<T>>() {

    private var items: List<T> = listOf()
    private var inflater: LayoutInflater? = null
    private var clickListener: OnListItemViewClickListener<T>? = null

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnListItemViewClickListener<T>) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder<T>, position: Int) {
        // The listener is replaced on every bind, and the position it reports is the one captured
        // at bind time.
        holder.itemView.setOnClickListener {
            // A holder with no item yet ignores taps.
            val item: T = holder.item ?: return@setOnClickListener
            clickListener?.onItemClick(holder.itemView, position, item)
        }
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater ?: LayoutInflater.from(parent.context), layoutId, parent, false)
        return GenericViewHolder(binding)
    }

    /**
     * Ids equal positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnListItemViewClickListener<T> {

        fun onItemClick(view: View, position: Int, item: T)

    }
}
