package obfuscated

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.ja.R
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView

/**
 * A list of url items (the legal links): one row per item with its title and, for items with a
 * URL, the leaving-the-app icon; a tap hands the item to the [Listener]. The caller sets
 * [items] and notifies.
 */
class UrlItemAdapter(private val listener: Listener) : RecyclerView.Adapter<UrlItemAdapter.ViewHolder>() {

    interface Listener {
        fun onUrlItemClick(urlItem: UrlItem)
    }

    var items: List<UrlItem> = emptyList()

    class ViewHolder(val row: UrlItemView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.list_item_url, parent, false) as UrlItemView
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        row.setPadding(padding, padding, padding, padding)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.row.setName(item.titleRes)
        holder.row.setLeavingAppIconVisible(item.isExternalLink)
        holder.row.setOnClickListener { listener.onUrlItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
