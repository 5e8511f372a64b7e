package obfuscated

import android.view.View
import de.talvovio.meincongstar.core.ui.databinding.BindingAdapter

/**
 * The click on one row of a [BindingAdapter] list: hands the row's position, its view and the
 * item the row shows to the adapter's listener (none set: the click does nothing).
 */
internal class ItemClickAction<T>(
    private val holder: LifecycleViewHolder<T>,
    private val adapter: BindingAdapter<T>,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        adapter.listener?.onItemClick(position, view, holder.item as T)
    }
}
