/*
 * Binds one item to a row's data binding: bind stores the item for click handling and sets the
 * item variable. It uses the enclosing activity as lifecycle owner when that is a
 * FragmentActivity, then executes pending bindings so the row updates at once.
 */
package de.talvovio.meincongstar.shared.ui

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingVariables
import de.talvovio.meincongstar.shared.util.ViewUtility

class GenericViewHolder<T>(private val binding: ViewDataBinding, item: T? = null
) : RecyclerView.ViewHolder(binding.root) {
    var item: T? = item
        private set

    fun bind(item: T) {
        this.item = item
        binding.setVariable(DataBindingVariables.item, item)
        val activity = ViewUtility.findBaseActivity(binding.root)
        if (activity is FragmentActivity) {
            binding.setLifecycleOwner(activity)
        }
        binding.executePendingBindings()
    }
}
