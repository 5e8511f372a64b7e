/*
 * Shows the logged-in user's contract list and turns the view model's dialog and navigation events
 * into alert dialogs, screen changes or closing the app. onCreateContentView inflates the
 * data-bound layout and ties a progress dialog to the loading state. It then registers both event
 * observers and only afterwards starts the view model's subscription. The two dialog handles are
 * kept as fields so later events can reuse, replace or dismiss them. Each onResume reloads the
 * contracts unless a one-time flag in the saved state says otherwise, and the logout menu entry
 * resets user-state dependencies before ending the session and closing the task.
 */
package de.talvovio.meincongstar.features.contractselection

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.features.contractselection.ContractSelectionViewModel.ContractSelectionEvent as Event
import obfuscated.ContractSelectionBinding
import obfuscated.DependencyInjector
import rx.android.schedulers.AndroidSchedulers
import obfuscated.Resettable
import de.talvovio.meincongstar.core.ui.viewModels

class ContractSelectionScreen(arguments: Bundle) : BaseScreen(arguments, false) {

    /**
     * Set in onCreateContentView; because it is lateinit, reading it earlier, for example through
     * toolbar, throws.
     */
    private lateinit var binding: ContractSelectionBinding

    /**
     * Created on the first loading failure and reused for later ones; the code here only dismisses
     * it and never sets it back to null.
     */
    private var connectionDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    /**
     * Replaced on each contract selection error, with the previous dialog dismissed first so error
     * dialogs do not stack.
     */
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    private val viewModel by viewModels<ContractSelectionViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ContractSelectionBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            contractsToolbar.setTitle(R.string.contracts_title)
            contractList.isNestedScrollingEnabled = false
            // The progress dialog follows loadingState for as long as the view lifecycle lives.
            TalvovioProgressDialog.showProgressDialog(activity, this@ContractSelectionScreen.viewModel.loadingState, viewLifecycleOwner)
        }
        binding.viewModel = viewModel

        viewModel.dialogEvents.observe(viewLifecycleOwner) {
            when (it) {
                is Event.ContractSelectionError -> {
                    errorDialog = with(TalvovioAlertDialogBuilder(activity, viewLifecycleOwner.lifecycleScope)) {
                        // Runs inside the builder block, before the new handle is assigned, so it
                        // still refers to and dismisses the dialog from the previous error.
                        errorDialog?.dismiss()
                        setMessageText(getString(R.string.error_dialog_message))
                        setTitle(getString(R.string.error_dialog_header))
                        builder.setCancelable(false)
                        // Retry repeats the selection with the contract id carried by the failed
                        // event.
                        setPositiveButton(getString(R.string.dialog_retry)) { _ -> viewModel.chooseContractAndNavigate(it.contractId) }
                        setNegativeButton(getString(R.string.dialog_negative)) { activity.finishAffinity() }
                        create()
                    }
                    errorDialog!!.show()
                }

                is Event.NoContracts -> {
                    navController.navigateToPath("/postbox_not_contracts_info_screen")
                }

                is Event.HideDialogs -> {
                    errorDialog?.dismiss()
                    connectionDialog?.dismiss()
                }

                is Event.LoadingContractsFailed -> {
                    // Repeated loading failures reuse the existing dialog instead of building a
                    // new one each time.
                    if (connectionDialog == null) {
                        connectionDialog = with(TalvovioAlertDialogBuilder(activity, viewLifecycleOwner.lifecycleScope)) {
                            setMessageText(getString(R.string.error_dialog_message))
                            setTitle(getString(R.string.error_dialog_header))
                            builder.setCancelable(false)
                            setPositiveButton(getString(R.string.dialog_retry)) { viewModel.refreshModel() }
                            setNegativeButton(getString(R.string.dialog_negative)) { viewModel.refreshModel() }
                            create()
                        }
                    }
                    // A null handle yields null, which is not equal to false, so show is called
                    // only on an existing dialog that is currently hidden.
                    if (connectionDialog?.isShowing() == false) {
                        connectionDialog?.show()
                    }
                }
            }
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            navController.navigate(it.stackOperation)
        }

        // Started only after both observers above are attached.
        viewModel.subscribeToChanges()

        return binding.root
    }

    override val toolbar: Toolbar get() = binding.contractsToolbar

    override fun goBack() {
        // With the flag set, back closes the whole task instead of leaving this screen.
        if (viewModel.closeAppOnBackNavigation) {
            activity.finishAffinity()
        } else {
            super.goBack()
        }
    }

    override fun onCreateMenu(menu: Menu) {
        menuInflater.inflate(R.menu.logout, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> goBack()
            R.id.logout -> {
                // The session is taken before the reset loop runs, and the logout request is built
                // from it afterwards.
                val session = injector.unresolved<AuthModel>()
                // Reset every registered dependency that holds user state
                DependencyInjector.root.providers.values
                    .filter { binding -> binding.type is Class<*> && Resettable::class.java.isAssignableFrom(binding.type as Class<*>) }
                    .mapNotNull { binding -> binding.get() as Resettable? }
                    .forEach { it.reset() }
                // The task is closed once the logout request emits, handled on the main thread.
                session.createLogoutRequest()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { activity.finishAffinity() }
            }
        }
        // Every item counts as handled, including ids not matched above.
        return true
    }

    override fun onResume() {
        with(viewModel) {
            // Reloads the contracts unless a reload was suppressed once via the saved state.
            if (savedStateHandle.get<Boolean>("SUPPRESS_RELOADING_CONTRACTS") != true) {
                refreshModel()
            }
            // Cleared after each check, so a suppression stored in the saved state skips only one
            // resume.
            savedStateHandle["SUPPRESS_RELOADING_CONTRACTS"] = false
        }

        tracking.trackViewEvent(listOf("vertragsauswahl"))
    }

    override val title get() = getString(R.string.contracts_title)

    companion object {
        const val INITIAL_VALUE = 0
    }
}
