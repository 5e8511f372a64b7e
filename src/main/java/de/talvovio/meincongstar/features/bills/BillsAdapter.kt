package de.talvovio.meincongstar.features.bills

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ListItemBillsBinding
import de.talvovio.meincongstar.features.bills.mars.Bill
import java.util.Locale

/** The older BillsActivity's list: one row (list_item_bills) a bill, its name and amount; a tap opens it. */
class BillsAdapter(private val bills: List<Bill>, private val onBillClick: (Bill) -> Unit) :
    RecyclerView.Adapter<BillsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ListItemBillsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_bills, parent, false))

    override fun getItemCount() = bills.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bill = bills[position]
        val amount = holder.itemView.context.getString(R.string.bills_amount, String.format(Locale.GERMANY, "%.2f", bill.amount))
        holder.binding.item = BillListItem(bill.period, bill.name, amount, true)
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { onBillClick(bill) }
    }
}
