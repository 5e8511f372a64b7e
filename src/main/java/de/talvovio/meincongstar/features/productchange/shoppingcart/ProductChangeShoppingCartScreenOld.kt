/*
 * Shows the product-change shopping cart bound to its view model, and turns the view model's
 * one-shot trigger state into either navigation to the order confirmation or an error dialog.
 * onCreateContentView inflates and stores the binding, ties a progress dialog to the view model's
 * progress flag, and observes both the trigger state and the error messages. Each handled trigger
 * is reset to None. A retry from the error dialog calls back into the view model, whose next
 * trigger state arrives through the same observer.
 */
package de.talvovio.meincongstar.features.productchange.shoppingcart

import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.productchange.model.ProductChangeRequestTrigger
import de.talvovio.meincongstar.features.productchange.model.ProductChangeSelectionDataOld
import java.time.LocalDate
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.NavigateToPath
import obfuscated.PopUpToAction
import obfuscated.ProductChangeShoppingCartBinding
import androidx.lifecycle.lifecycleScope
import obfuscated.toDateString
import de.talvovio.meincongstar.core.ui.viewModels

class ProductChangeShoppingCartScreenOld(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private val viewModel: ProductChangeShoppingCartViewModelOld by viewModels()

    /**
     * Handle of the most recent failure dialog, kept so that a later failure can dismiss it before
     * showing a new one; null until the first failure.
     */
    private var dialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    /**
     * Set in onCreateContentView and read by the toolbar property, so toolbar must not be used
     * before the content view is created.
     */
    private lateinit var binding: ProductChangeShoppingCartBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val binding = ProductChangeShoppingCartBinding.inflate(
            layoutInflater, null, false
        )
        this.binding = binding

        binding.viewModel = viewModel
        // Lets data-binding expressions in the layout follow the view model's observable values
        // for the lifetime of this view.
        binding.lifecycleOwner = viewLifecycleOwner

        // The message is read once here, so a later change to progressMessage does not change the
        // text of this dialog.
        TalvovioProgressDialog.showProgressDialog(
            activity = activity,
            field = viewModel.showProgress,
            lifecycleOwner = viewLifecycleOwner,
            message = viewModel.progressMessage.value,
        )

        viewModel.triggerState.observe(viewLifecycleOwner) {
            when (it) {
                is ProductChangeRequestTrigger.TriggerState.NavigateToConfirmationScreen -> {
                    // with(viewModel) resolves selectedProduct against the view model; the order
                    // date is today's date formatted by toDateString.
                    val contract = with(viewModel) {
                        ProductChangeSelectionDataOld.SuccessorContract(
                            name = selectedProduct.value.productName,
                            orderDate = LocalDate.now().toDateString(),
                            productType = selectedProduct.value.productType
                        )
                    }

                    val bundle = Bundle().apply {
                        // The confirmation destination has to read these exact keys to get the
                        // contract and the product name.
                        putParcelable("successor contract", contract)
                        putString("product name", viewModel.productName.value)
                    }

                    // Chains an action aimed at the "contract" destination with navigation to the
                    // confirmation path that carries the bundle.
                    navController.navigate(
                        PopUpToAction("contract") then NavigateToPath(
                            bundle,
                            "product_change_order_confirmation",
                        )
                    )
                }

                is ProductChangeRequestTrigger.TriggerState.ShowProductChangeFailed -> {
                    // Dismisses a still-visible earlier dialog so that repeated failures do not
                    // stack dialogs.
                    dialog?.let { if (it.isShowing()) it.dismiss() }

                    TalvovioAlertDialogBuilder(
                        activity,
                        viewLifecycleOwner.lifecycleScope
                    ).apply {
                        // Not cancelable, so a back press or an outside tap does not close it and
                        // the user has to choose a button.
                        builder.setCancelable(false)
                        setMessageText(it.message)
                        setTitle(getString(R.string.error_dialog_header))
                        // When retry is allowed, the user can go back or retry. Retry calls
                        // triggerProductChange, whose outcome comes back to this observer as a new
                        // trigger state. Otherwise a single confirming button only goes back.
                        if(it.allowRetry) {
                            setNegativeButton(
                                getString(R.string.dialog_negative),
                            ) {
                                goBack()
                            }
                            setPositiveButton(
                                getString(R.string.dialog_retry),
                            ) {
                                viewModel.triggerProductChange()
                            }
                        } else {
                            setPositiveButton(
                                getString(R.string.dialog_positive),
                            ) {
                                goBack()
                            }
                        }
                    }.create().apply {
                        // Stored on the screen rather than the builder, so the next failure can
                        // find this dialog and dismiss it.
                        this@ProductChangeShoppingCartScreenOld.dialog = this
                        show()
                    }
                }

                is ProductChangeRequestTrigger.TriggerState.None -> { /* no-ops */
                }
            }
            // Resetting after every handled state means a later observation of the current value
            // sees None and does not repeat the navigation or the dialog.
            viewModel.triggerState.value = ProductChangeRequestTrigger.TriggerState.None
        }

        viewModel.errorMessages.observe(viewLifecycleOwner) {
            // Every emitted error message is shown as a long toast.
            talvovioToast.showToast(activity, it, Toast.LENGTH_LONG)
        }

        return binding.root
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Any selected menu item leads back; false is returned after navigating.
        goBack()
        return false
    }

    override val toolbar: Toolbar
        get() = binding.productChangeShoppingCartToolbar

    override val title: String
        get() = getString(R.string.product_change_shopping_cart_toolbar_title)

    /**
     * Tracked with the cart's fixed category path plus the current product name, with product ids
     * and business-case categories from the view model as custom dimensions.
     */
    override fun onResume() {
        // This runs on every resume, so the view is tracked each time the screen leaves the
        // foreground, with the product name current at that moment.
        tracking.trackViewWithGroups(
            category = listOf(
                "vertrag",
                "tarifwechsel",
                "bestelluebersicht",
                viewModel.productName.value
            ),
            customDimensions = mapOf(
                "product_status" to "add",
                "product_id" to viewModel.trackingProductIds,
                "product_business_case" to viewModel.trackingCategories
            )
        )
    }
}
