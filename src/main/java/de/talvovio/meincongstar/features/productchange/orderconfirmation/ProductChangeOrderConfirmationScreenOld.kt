/*
 * Shows the confirmation screen after a product change by reusing the order status fragment, with
 * the confirmation view model as its view model. On start it sets the system data store's
 * force-load flag and launches a contract refresh in ApplicationScope. When the content view is
 * built, it adds a done-button layout bound to the same view model below the inherited content. On
 * resume it sends a tracking event, and going back always leads to the dashboard.
 */
package de.talvovio.meincongstar.features.productchange.orderconfirmation

import android.os.Bundle
import android.view.View
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld
import kotlinx.coroutines.launch
import obfuscated.ApplicationScope
import obfuscated.ProductChangeOrderConfirmationViewModelOld
import obfuscated.ProductChangeOrderStatusDoneButtonBinding
import obfuscated.ProductChangeOrderStatusFragment

class ProductChangeOrderConfirmationScreenOld(arguments: Bundle) :
    ProductChangeOrderStatusFragment<ProductChangeOrderStatusViewModelOld>(arguments) {

    /**
     * The viewModel override and the done-button binding both return this one instance, so the
     * base fragment and the button share its state.
     */
    private val confirmationViewModel: ProductChangeOrderConfirmationViewModelOld by viewModels()

    override fun onStart() {
        val viewModel = confirmationViewModel
        // This is written before the launch, so the flag is already true when updateContractData
        // calls getContract.
        viewModel.selectedContractRepository.systemDataStore.forceLoadRequest.value = true
        ApplicationScope.launch {
            updateContractData(viewModel)
        }
    }

    override fun onCreateContentView(bundle: Bundle?): View {
        val view = super.onCreateContentView(bundle)
        val container = binding.rootLayout
        // The button is inflated with attachToRoot false and then added by hand after super has
        // built the view, so it becomes the last child of rootLayout.
        container.addView(
            ProductChangeOrderStatusDoneButtonBinding.inflate(layoutInflater, container, false).also { doneButtonBinding ->
                doneButtonBinding.lifecycleOwner = viewLifecycleOwner
                doneButtonBinding.viewModel = confirmationViewModel
            }.root
        )

        return view
    }

    override fun onResume() {
        tracking.trackViewEvent(
            listOf(
                "vertrag",
                "tarifwechsel",
                "erfolgreiche-buchung",
                confirmationViewModel.productTrackingName ?: "_"
            )
        )
    }

    override val viewModel: ProductChangeOrderStatusViewModelOld
        get() = confirmationViewModel

    override val title: String
        get() = getString(R.string.empty)

    /**
     * Back leads to the dashboard, not to the previous product change step.
     */
    override fun goBack() {
        confirmationViewModel.navigateToDashboard()
    }

    companion object
}
