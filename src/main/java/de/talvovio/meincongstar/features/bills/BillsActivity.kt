/*
 * Shows a list of bills from BillsViewModel and opens a tapped bill in BillPdfActivity. onCreate
 * binds the layout to the view model and sets up the recycler view. It then registers observers on
 * the view model's LiveData for connectivity errors, error messages, loaded bills and bills to
 * open, and only after that asks the view model to load. A tap writes the chosen bill into
 * billsToOpen, and that observer starts the PDF screen. The optional "intent_extra_bills_title"
 * extra drives the analytics view name, the toolbar title and the tracking flag passed on.
 */
package de.talvovio.meincongstar.features.bills

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ActivityBillsBinding
import de.talvovio.meincongstar.features.bills.mars.Bill
import de.talvovio.meincongstar.features.main.ActivityWithNavigationDrawer
import de.talvovio.meincongstar.shared.ui.GenericRecyclerViewAdapter
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters
import de.talvovio.meincongstar.shared.util.TalvovioToast
import java.util.Locale
import javax.inject.Inject

/**
 * A bill activity which uses a bill view model to show a list of bills.
 */
class BillsActivity : ActivityWithNavigationDrawer() {

    companion object

    @Inject
    lateinit var talvovioToast: TalvovioToast

    val viewModel: BillsViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_bills
    }

    override fun getNavigationDrawerItemId(): Int {
        return R.id.drawer_item_bills
    }

    override fun getToolbarId(): Int {
        return R.id.bills_toolbar
    }

    override fun getViewName(): String? {
        // Only the presence of the extra counts, so an empty title still selects "EVNTable".
        return if (intent.getStringExtra("intent_extra_bills_title") != null) {
            "EVNTable"
        } else {
            "InvoiceTable"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = findViewById<View>(R.id.bills_view)
        // If binding is null, the view model is never attached and the list stays empty, since the
        // bills observer also goes through binding?.let.
        val binding = DataBindingUtil.bind<ActivityBillsBinding>(view)
        if (binding != null) {
            binding.setLifecycleOwner(this)
            binding.setViewModel(viewModel)
            with(binding.billsRecyclerView) {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(TalvovioDividerItemDecoration(context))
            }
        }

        viewModel.noInternetConnection.observe(this, Observer<Boolean> {
            showNoInternetToast()
        })

        viewModel.errorMessage
            .observe(this, Observer<Int> { message -> showToast(message) })

        // One row (list_item_bills) a bill, its name and amount; a tap opens it.
        val openBill = object : GenericRecyclerViewAdapter.OnListItemViewClickListener<BillListItem> {
            override fun onItemClick(view: View, position: Int, item: BillListItem) {
                // The position indexes loadedBills directly, which holds only because the adapter
                // items are a one-to-one, same-order map of that list.
                viewModel.billsToOpen.value = arrayListOf(viewModel.loadedBills.value!![position])
            }
        }
        viewModel.loadedBills.observe(this) { bills ->
            val items = bills.map { BillListItem(it.period, it.name, getString(R.string.bills_amount, String.format(Locale.GERMANY, "%.2f", it.amount)), true) }
            binding?.let { DataBindingAdapters.setItems(it.billsRecyclerView, items, R.layout.list_item_bills, openBill, false) }
        }

        viewModel.billsToOpen
            .observe(this, Observer<ArrayList<Bill>> { bills -> openBillPdfScreen(bills) })

        // This runs on every onCreate, so a recreated activity asks for the bills again.
        viewModel.loadBills()

        val activityTitle = intent.getStringExtra("intent_extra_bills_title")
        if (activityTitle != null) {
            supportActionBar?.title = activityTitle
        }
    }

    private fun openBillPdfScreen(bills: ArrayList<Bill>) {
        val title = intent.getStringExtra("intent_extra_bills_title")
        // An absent or empty title marks the opened document as an invoice for tracking, e.g. null
        // gives true and "Foo" gives false.
        val isInvoice = title?.isEmpty() ?: true
        val intent = Intent(this@BillsActivity, BillPdfActivity::class.java)
        intent.putExtra("bill", bills)
        intent.putExtra("intent_extra_track_invoice_view", isInvoice)
        startActivity(intent)
    }

    private fun showToast(message: Int) {
        talvovioToast.show(this, getString(message), Toast.LENGTH_LONG)
    }

    private fun showNoInternetToast() {
        talvovioToast.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
    }
}
