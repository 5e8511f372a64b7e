/*
 * Shows the top-up confirmation and reacts to two view-model event streams: one drives navigation
 * after a successful top-up, the other drives error dialogs. Both observers reset their stream to
 * NONE after handling it, so each event acts only once. The binding is inflated after the
 * observers are registered, and its root becomes the screen content. Back navigation, from goBack
 * or any menu item, is refused with a toast while the view model reports it blocked. The toolbar
 * is read from the lateinit binding, so it must not be used before onCreateContentView has run.
 */
package de.talvovio.meincongstar.features.topup.confirm

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import javax.inject.Inject
import obfuscated.TalvovioToast
import obfuscated.NavigateToPath
import obfuscated.PopUpToAction
import obfuscated.TopUpConfirmBinding
import obfuscated.chain

class TopUpConfirmScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    /**
     * Holds the network-error dialog while it exists, so repeated NETWORK_ERROR events show one
     * dialog instead of stacking new ones. The dismiss listener clears it.
     */
    private var alertDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    lateinit var dataBinding: TopUpConfirmBinding

    val viewModel: TopUpConfirmViewModel by viewModels()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        observe(viewModel.nextViewAction, viewLifecycleOwner) {
            when (it) {
                // On success, everything up to the topup route is popped and the success screen is
                // pushed. That screen receives the amount under the key TopUpAmount.
                TopUpConfirmViewModel.NextViewAction.SUCCEED -> {
                    val args = Bundle()
                    args.putString(
                        "TopUpAmount",
                        viewModel.topUpAmount
                    )

                    navController.navigate(
                        chain(
                            PopUpToAction(
                                route = "topup"
                            ),
                            NavigateToPath(
                                arguments = args,
                                path = "topup_success"
                            )
                        )
                    )
                    popBackStack()
                }
                TopUpConfirmViewModel.NextViewAction.NONE -> {
                    // nothing to do here
                }
            }
            viewModel.nextViewAction.value = TopUpConfirmViewModel.NextViewAction.NONE
        }
        observe(viewModel.showDialog, viewLifecycleOwner) {
            when (it) {
                TopUpConfirmViewModel.ShowDialog.NONE -> {
                    /* Nothing to do here */
                }
                TopUpConfirmViewModel.ShowDialog.NETWORK_ERROR -> {
                    // A new dialog is built only when none is tracked. Otherwise the existing
                    // handle is shown again.
                    if (alertDialog == null) {
                        alertDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.lifecycleScope
                        ).apply {
                            setMessageText(getString(R.string.error_dialog_message))
                            setTitle(getString(R.string.error_dialog_header))
                            setCancelable(false)
                            setPositiveButton(
                                getString(R.string.dialog_retry)
                            ) { dialog ->
                                dialog.dismiss()
                                // Retry repeats the top-up with the amount kept in the view model,
                                // so a failed request is resent unchanged.
                                viewModel
                                    .topUp(viewModel.topUpAmount)
                            }
                            setNegativeButton(
                                getString(R.string.dialog_negative)
                            ) { dialog ->
                                dialog.dismiss()
                                popBackStack()
                            }
                            setOnDismissListener {
                                // Clearing the handle on every dismissal, by either button or
                                // otherwise, lets the next NETWORK_ERROR build a fresh dialog.
                                alertDialog = null
                            }
                        }
                            .create()
                    }
                    alertDialog?.show()
                }
                TopUpConfirmViewModel.ShowDialog.GENERIC_ERROR -> {
                    // Unlike the network error, each GENERIC_ERROR builds an untracked dialog, so
                    // two events in a row show two dialogs.
                    TalvovioAlertDialogBuilder(
                        activity,
                        viewLifecycleOwner.lifecycleScope
                    )
                        .apply {
                            setMessageText(getString(R.string.error_dialog_message))
                            setTitle(getString(R.string.error_dialog_header))
                            setCancelable(false)
                            // Records whether a button closed the dialog. Each button sets it
                            // before dismissing, so the dismiss listener only pops the screen for
                            // dismissals that did not come through a button, and the negative
                            // button does not pop twice.
                            var handledByButton = false
                            setPositiveButtonRes(
                                R.string.dialog_retry
                            ) { dialog ->
                                handledByButton = true
                                dialog.dismiss()
                                viewModel
                                    .topUp(viewModel.topUpAmount)
                            }
                            setDefaultNegativeButton { dialog ->
                                handledByButton = true
                                dialog.dismiss()
                                popBackStack()
                            }
                            setOnDismissListener {
                                if (!handledByButton) {
                                    popBackStack()
                                }
                            }
                        }
                        .create()
                        .show()
                }
            }
            // Resetting to NONE keeps a re-delivered error from opening another dialog.
            viewModel.showDialog.value = TopUpConfirmViewModel.ShowDialog.NONE
        }

        dataBinding = TopUpConfirmBinding.inflate(
            layoutInflater,
            null,
            false
        )
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.vm = viewModel
        return dataBinding.root
    }

    /**
     * The view model is told the screen is gone, so it can react to its host being destroyed.
     */
    override fun onDestroy() {
        viewModel.onScreenDestroyed()
    }

    override fun goBack() {
        // While the view model blocks back navigation, for example during a running top-up, the
        // screen stays and only a short toast explains why.
        if (!viewModel.backNavigationBlocked.value) {
            popBackStack()
        } else {
            talvovioToast.show(
                activity,
                getString(R.string.topup_back_navigation_blocked),
                Toast.LENGTH_SHORT
            )
        }
    }

    override val title: String get() {
        return viewModel.title
    }

    /**
     * Every menu item is treated as back navigation, so the same blocking rule applies. Returning
     * true marks the item as handled.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        goBack()
        return true
    }

    override val toolbar: Toolbar? get() = dataBinding.confirmTopupToolbar

    companion object
}
