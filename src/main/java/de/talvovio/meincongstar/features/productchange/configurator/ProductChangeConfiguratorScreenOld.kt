/*
 * Hosts the product-change configurator by binding its layout to the view model, listing bookable
 * options whose clicks toggle them, and showing a progress dialog that follows the view model's
 * loading state. Toast events from the view model are shown, may switch the selected tab, and are
 * then cleared. Between onResume and onPause, a job collects the resume state and sends
 * view-tracking hits with the current product's name and id.
 */
package de.talvovio.meincongstar.features.productchange.configurator

import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.databinding.BindingAdapter
import de.talvovio.meincongstar.features.productchange.model.ProductOffer.OptionGroup.BookableOption
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import kotlinx.coroutines.Job
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.ProductChangeConfiguratorBinding

/**
 * The screen with the configurator tabs.
 */
class ProductChangeConfiguratorScreenOld(arguments: Bundle) : BaseScreen(
    arguments = arguments
) {
    val viewModel: ProductChangeConfiguratorViewModelOld by viewModels()

    /**
     * Set in onCreateContentView; the toolbar getter reads it, so it must not be used before the
     * view exists.
     */
    lateinit var binding: ProductChangeConfiguratorBinding

    @Inject
    internal lateinit var talvovioToast: TalvovioToast

    /**
     * Created in onResume and cancelled in onPause, so onPause without an earlier onResume would
     * hit an uninitialized property.
     */
    private lateinit var trackOnTabSelectedJob: Job

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ProductChangeConfiguratorBinding.inflate(layoutInflater)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Each row uses the option layout, and a click passes the tapped option to toggleOption.
        binding.optionListView.adapter = BindingAdapter<BookableOption>(R.layout.product_change_configurator_option).apply {
            listener = object : BindingAdapter.OnItemClickListener<BookableOption> {
                override fun onItemClick(pos: Int, view: View, data: BookableOption) = viewModel.toggleOption(data)
            }
        }

        TalvovioProgressDialog.showProgressDialog(activity, viewModel.loadingState, viewLifecycleOwner)

        viewModel.eventState.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ProductChangeConfiguratorViewModelOld.ViewModelEvent.ShowToast -> {
                    talvovioToast.show(activity, event.message, Toast.LENGTH_LONG)
                    // A tab of -1 means the toast needs no tab change.
                    if (event.tab != -1) {
                        binding.tabLayout.apply {
                            // Selects the other tab: tab 0 selects tab 1, and any other value,
                            // such as 1 or 2, selects tab 0.
                            if (event.tab == 0) {
                                getTabAt(1)?.select()
                            } else {
                                getTabAt(0)?.select()
                            }
                        }
                    }
                }
                ProductChangeConfiguratorViewModelOld.ViewModelEvent.None -> {
                    // NO OP
                }
            }
            // Reset after handling so the same toast and tab switch are not handled again when
            // observation restarts.
            viewModel.eventState.value =
                ProductChangeConfiguratorViewModelOld.ViewModelEvent.None
        }

        return binding.root
    }

    /**
     * Every menu item navigates up, and returning false reports the item as not consumed.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        navController.navigateUp()
        return false
    }

    override fun onResume() {
        trackOnTabSelectedJob = viewModel.resumeState.observe(viewLifecycleOwner) {
            // Emissions while the view is below RESUMED are skipped, so no view hit is sent during
            // a lifecycle transition.
            if (viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                tracking.trackViewWithGroups(
                    listOf(
                        "vertrag",
                        "tarifwechsel",
                        "konfigurator",
                        viewModel.productFlow.value.productName
                    ),
                    mapOf(
                        Pair("product_status", "view"),
                        Pair("product_id",viewModel.productFlow.value.productId),
                        Pair("product_business_case", "bk_tw")),
                )
            }
        }
    }

    override fun onPause() {
        trackOnTabSelectedJob.cancel()
    }

    override val toolbar get() = binding.productChangeConfiguratorToolbar

    override val title get() = viewModel.productFlow.value.productName

    override val navigationIcon get() = R.drawable.ic_close_white

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}
