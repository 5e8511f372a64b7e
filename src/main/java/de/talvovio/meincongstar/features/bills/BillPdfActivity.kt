/*
 * Shows bill PDFs in tabs and offers a share action for the PDF that is loaded. onCreate binds the
 * layout to BillsPdfViewModel and observes its LiveData: tabs fill the tab layout, pdfFile is
 * drawn into the PDF view, toolbarTitle sets the action bar title, and viewAction events lead to
 * toasts, share menu changes or tab clickability changes. The share item becomes visible only once
 * the menu exists and pdfFile has a value. Whichever of the two arrives last triggers
 * updateShareIntent.
 */
package de.talvovio.meincongstar.features.bills

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.FileProvider
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ActivityBillsPdfBinding
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters
import de.talvovio.meincongstar.shared.util.TalvovioToast
import javax.inject.Inject

class BillPdfActivity : BaseActivity() {

    private lateinit var dataBinding: ActivityBillsPdfBinding

    @Inject
    lateinit var talvovioToast: TalvovioToast

    val viewModel: BillsPdfViewModel by viewModels()

    private var shareMenuItem: MenuItem? = null
    private var shareActionProvider: ShareActionProvider? = null

    /**
     * The extra defaults to true, so a missing extra reports "Invoice" and only an explicit false
     * reports "EVN".
     */
    override fun getViewName(): String? {
        return if (intent.getBooleanExtra("intent_extra_track_invoice_view", true)) {
            "Invoice"
        } else {
            "EVN"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_bills_pdf)
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        enableSecureScreen()

        // The layout's addTabSelectedListener, addTabs and renderPdf: the first bill's tab, once
        // added, is selected and loads its PDF, which is drawn into the page
        DataBindingAdapters.addTabSelectedListener(dataBinding.billsPdfTabLayout, viewModel.createTabListener())
        viewModel.tabs.observe(this, Observer { DataBindingAdapters.addTabs(dataBinding.billsPdfTabLayout, it) })
        viewModel.pdfFile.observe(this, Observer { DataBindingAdapters.loadPdf(findViewById(R.id.bills_pdf_view), it) })

        viewModel.viewAction.observe(this, Observer {
            handleViewAction(it)
        })

        viewModel.toolbarTitle.observe(this, Observer { title ->
            supportActionBar?.title = title
        })
    }

    /**
     * The share item is wired here as well as on UPDATE_OPTIONS_MENU, because the PDF may finish
     * loading before the menu exists. The !! throws if the bill_pdf menu has no bills_share item.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.bill_pdf, menu)
        shareMenuItem = menu?.findItem(R.id.bills_share)
        shareActionProvider = MenuItemCompat.getActionProvider(shareMenuItem!!) as ShareActionProvider?
        updateShareIntent()
        return true
    }

    /**
     * Every item finishes the activity, including the home/up arrow enabled in onCreate.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    /**
     * Finds the bill type by the selected tab's position, so the order of bills must match the
     * order of tabs. Only MONTHLY_INVOICE and ITEMIZED_STATEMENT are tracked, and any other type
     * shares without an event.
     */
    private fun createShareTargetListener(): ShareActionProvider.OnShareTargetSelectedListener {
        return object : ShareActionProvider.OnShareTargetSelectedListener {
            override fun onShareTargetSelected(provider: ShareActionProvider, intent: Intent): Boolean {
                val billType =
                    viewModel.bills.value?.get(dataBinding.billsPdfTabLayout.selectedTabPosition)?.type
                if (billType == BillType.MONTHLY_INVOICE) {
                    trackEvent(TrackedEvents.tapShareInvoice)
                } else if (billType == BillType.ITEMIZED_STATEMENT) {
                    trackEvent(TrackedEvents.tapShareEvn)
                }
                return false
            }
        }
    }

    private fun handleViewAction(action: BillsPdfViewModel.NextViewAction) {
        when (action) {
            BillsPdfViewModel.NextViewAction.SHOW_NETWORK_ERROR -> showNetworkErrorToast()

            BillsPdfViewModel.NextViewAction.SHOW_ERROR -> showErrorToast()

            BillsPdfViewModel.NextViewAction.UPDATE_OPTIONS_MENU -> updateOptionsMenu()

            BillsPdfViewModel.NextViewAction.HIDE_OPTIONS_MENU -> hideOptionsMenu()

            // Tabs are clickable exactly when loading is false, so while loading is true they are
            // blocked. If loading has no value, nothing changes.
            BillsPdfViewModel.NextViewAction.SET_CHILDREN_CLICKABLE -> viewModel.loading.value?.let {
                setChildrenClickable(it.not())
            }

            else -> {
                /* no-op */
            }
        }
    }

    /**
     * Before onCreateOptionsMenu has run, both fields are null and this does nothing. A later
     * updateShareIntent can show the item again.
     */
    private fun hideOptionsMenu() {
        if (shareActionProvider != null && shareMenuItem != null) {
            shareMenuItem?.isVisible = false
            shareActionProvider?.refreshVisibility()
        }
    }

    /**
     * Builds an ACTION_SEND intent with a read grant so the receiving app can open the content
     * URI. If the provider, item or pdfFile is missing, nothing is attached and the item's
     * visibility stays as it was.
     */
    private fun updateShareIntent() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = getString(R.string.share_intent_type)

        val provider = shareActionProvider
        val item = shareMenuItem
        val file = viewModel.pdfFile.value
        if (provider != null && item != null && file != null) {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in a path that provider exposes, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(this, "de.talvovio.ja.fileprovider", file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            provider.setShareIntent(shareIntent)
            provider.setOnShareTargetSelectedListener(createShareTargetListener())
            item.isVisible = true
            // Called after isVisible so the provider redraws with the new intent and visibility.
            provider.refreshVisibility()
        }
    }

    /**
     * Goes only two levels deep: direct children of the tab layout and their children. Views
     * nested deeper keep their clickability.
     */
    private fun setChildrenClickable(clickable: Boolean) = with(dataBinding.billsPdfTabLayout) {
        for (idx in 0 until childCount) {
            val tab = getChildAt(idx)
            tab.isClickable = clickable

            if (tab is ViewGroup) {
                for (innerIdx in 0 until tab.childCount) {
                    val innerChild = tab.getChildAt(innerIdx)
                    innerChild.isClickable = clickable
                }
            }
        }
    }

    private fun showErrorToast() {
        talvovioToast.show(this, getString(R.string.bills_pdf_error), Toast.LENGTH_LONG)
    }

    private fun showNetworkErrorToast() {
        talvovioToast.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
    }

    /**
     * Re-running updateShareIntent replaces the shared URI with the current pdfFile, for example
     * after another tab loads a different bill.
     */
    private fun updateOptionsMenu() {
        updateShareIntent()
    }

    companion object
}
