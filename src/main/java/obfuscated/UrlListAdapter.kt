/*
 * Shows HelpItem rows in a RecyclerView. Each row is a list_item_url UrlItemView with 16dp
 * padding, showing the item content's title and external-link icon, and a tap forwards that
 * content to the ItemSelectedListener.
 */
package obfuscated

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.ja.R
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.HelpItem

/**
 * The help and service list: one row per item with its title; a tap hands the item's url item to
 * the listener. The caller sets items and notifies.
 */
class UrlListAdapter(private val listener: UrlItemList.ItemSelectedListener) :
    RecyclerView.Adapter<UrlListAdapter.ViewHolder>() {

    var items: List<HelpItem> = emptyList()

    class ViewHolder(val row: UrlItemView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.list_item_url, parent, false) as UrlItemView
        // 16dp is converted to pixels for this screen and truncated: at density 2.75 that is 44px,
        // at 1.5 it is 24px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        row.setPadding(padding, padding, padding, padding)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.row.setName(item.content.titleRes)
        holder.row.setLeavingAppIconVisible(item.content.isExternalLink)
        // The listener gets the wrapped UrlItem, not the HelpItem; a rebound row gets a new lambda
        // for its new item.
        holder.row.setOnClickListener { listener.onServiceItemSelected(item.content) }
    }

    override fun getItemCount(): Int = items.size
}
