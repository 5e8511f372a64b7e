/*
 * Shows the order confirmation for an option and reacts to the events of
 * OptionOrderCheckoutViewModel. A finish event navigates back, success shows a toast, an
 * errorEvent opens a retry dialog and a pibErrorEvent shows a toast once. The layout is data-bound
 * to the view model, and a progress dialog is tied to its progressFlow.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.toLiveData
import obfuscated.TalvovioToast
import de.talvovio.meincongstar.core.tracking.Tracking
import obfuscated.OptionOrderCheckoutBinding
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import de.talvovio.meincongstar.core.ui.viewModels

class OptionOrderCheckoutScreen(arguments: Bundle) : BaseScreen(arguments) {

    val viewModel: OptionOrderCheckoutViewModel by viewModels()

    override val title: String?
        get() = viewModel.classicTitle

    /**
     * The error dialog currently on screen, kept so that a further error opens no second dialog
     * while this one is showing.
     */
    var currentDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var talvovioTracker: Tracking

    lateinit var dataBinding: OptionOrderCheckoutBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModel.finishEvent.observe(
            viewLifecycleOwner
        ) { this.navController.navigateUp() }
        viewModel.successEvent.observe(
            viewLifecycleOwner
        ) {
            talvovioToast.showSuccessToast(
                requireActivity(),
                getString(R.string.confirm_order_success),
                Toast.LENGTH_LONG
            )
        }
        viewModel.errorEvent.observe(
            viewLifecycleOwner
        ) { it ->
            if (it != null) {
                if (currentDialog == null || !currentDialog!!.isShowing()) {
                    val builder = TalvovioAlertDialogBuilder(
                        requireActivity(),
                        viewLifecycleOwner.lifecycleScope
                    )
                    builder.setMessageText(it)
                    builder.setTitleRes(R.string.error_dialog_header)
                    // Not cancelable, so the user has to either leave the screen or retry.
                    builder.builder.setCancelable(false)
                    builder.setNegativeButton(
                        requireActivity().getString(R.string.dialog_negative)
                    ) { _ -> navController.navigateUp() }
                    // Retry reruns the order. A new error arrives through errorEvent again and can
                    // open a fresh dialog, because this one has closed by then.
                    builder.setPositiveButtonRes(R.string.dialog_retry) { _ ->
                        viewModel.performOrder()
                    }
                    currentDialog = builder.create().apply { show() }
                }
            }
        }
        // These errors get a toast rather than a dialog. postValue clears the event
        // asynchronously, and the null that then arrives is skipped by the null check.
        viewModel.pibErrorEvent.observe(
            viewLifecycleOwner
        ) { it ->
            if (it != null) {
                talvovioToast.showToast(requireActivity(), it, Toast.LENGTH_LONG)

                // consume the event to only show toast once
                viewModel.pibErrorEvent.postValue(null)
            }
        }

        // inflate and bind layout
        dataBinding = OptionOrderCheckoutBinding.inflate(layoutInflater)
        dataBinding.vm = viewModel
        // Lets LiveData bindings in the layout follow the view lifecycle. executePendingBindings
        // applies the first values before the view is returned.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.executePendingBindings()


        // Ties a progress dialog to progressFlow, with busyProgressMessage as its text, for the
        // lifetime of the view.
        TalvovioProgressDialog.showProgressDialog(
            requireActivity(),
            viewModel.progressFlow.toLiveData(),
            viewLifecycleOwner,
            viewModel.busyProgressMessage
        )

        return dataBinding.root
    }

    override fun onResume() {
        // Tracks the screen under a fixed path that ends with the product name from the view
        // model.
        talvovioTracker.trackScreen(listOf("vertrag", "optionen", "Option buchen", viewModel.productName))
    }

    override val toolbar: Toolbar?
        get() {
            return dataBinding.confirmOrderToolbar
        }

    /**
     * Every menu item navigates up, and the method still returns false.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        navController.navigateUp()
        return false
    }
}
