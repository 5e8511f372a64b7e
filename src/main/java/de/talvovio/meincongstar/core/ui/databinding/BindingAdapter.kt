/*
 * Binds a list of items to a RecyclerView, inflating one data-binding layout per row and wrapping
 * it in a holder that owns a lifecycle registry. Each bind puts the item into the binding and
 * restarts that lifecycle. Attaching a row to the window starts the lifecycle and detaching stops
 * it. Each bind also installs a debounced click listener tied to the holder, this adapter and the
 * position.
 */
package de.talvovio.meincongstar.core.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import obfuscated.DebouncedClickListener
import obfuscated.ItemClickAction
import obfuscated.LifecycleViewHolder

class BindingAdapter<T>(@LayoutRes val layoutRes: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener<T> {
        fun onItemClick(pos: Int, view: View, data: T)
    }

    var items: List<T> = listOf()
    var listener: OnItemClickListener<T>? = null
    val spanCount: Int = 1

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is just the position, so an item's id changes whenever items before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as LifecycleViewHolder<T>
        holder.startLifecycle()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as LifecycleViewHolder<T>
        holder.stopLifecycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! turns a null inflate result into a NullPointerException at creation time.
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), layoutRes, parent, false, null
        )!!
        return LifecycleViewHolder<T>(dataBinding, spanCount)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val vh = holder as LifecycleViewHolder<T>
        // A new listener is built on every bind, so it captures the position of the latest bind.
        val debouncedListener = DebouncedClickListener(ItemClickAction(vh, this, position))
        vh.itemView.setOnClickListener(debouncedListener)

        val item = items[position]
        // A recycled holder whose lifecycle has already moved past INITIALIZED is stopped first,
        // so the start below runs for the new item.
        if (vh.registry.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            vh.stopLifecycle()
        }
        vh.item = item
        // The holder's index is used as the binding variable id that receives the item.
        vh.binding.setVariable(vh.index, item)
        vh.startLifecycle()
    }
}
