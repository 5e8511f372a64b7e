/*
 * Hosts the contact data editing form and reacts to what its view model reports. The view model is
 * scoped to the back stack entry, bound to the layout and asked to load the customer data once the
 * view is built. Its navigation events open the address check screen or leave the screen, and its
 * dialog states show either the change-failure or the load-failure dialog. The menu's done item
 * hands the edit over to the view model.
 */
package de.talvovio.meincongstar.features.contactdata

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.observe
import obfuscated.ContactDataBindingBase
import obfuscated.TalvovioToast
import obfuscated.EmailInputFilter
import javax.inject.Inject
import obfuscated.prepareArguments
import obfuscated.StartForResult

class ChangeContactDataScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    /**
     * The first lambda takes the ViewModelStore from the back stack entry's owner, so the view
     * model lives as long as that entry. The second lambda builds the factory from this screen's
     * arguments after prepareArguments has run on them.
     */
    private val viewModel: ChangeContactDataViewModel by ViewModelLazy(
        ChangeContactDataViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            val screenArguments = this.arguments
            prepareArguments(this, screenArguments)
            createScreen(
                activity,
                resolveOwner(null, backStackEntry.entry, navController),
                screenArguments,
                MainActivity::class.java
            )
        }
    )

    override val title: String get() = getString(R.string.change_contact_data_title)

    override val toolbar: Toolbar get() = binding.changeContactDataToolbar

    private lateinit var binding: ContactDataBindingBase

    /**
     * This dialog is built once and kept, so its later states only show it again.
     */
    private var loadErrorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    /**
     * This dialog is rebuilt whenever a new error arrives while it is not showing.
     */
    private var changeErrorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ContactDataBindingBase.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The progress dialog follows viewModel.isLoading for as long as the view lifecycle lasts.
        TalvovioProgressDialog.showProgressDialog(
            activity = activity,
            field = viewModel.isLoading,
            lifecycleOwner = viewLifecycleOwner,
            message = viewModel.progressMessage,
            false
        )

        binding.changeContactDataEmailValue.filters = arrayOf(EmailInputFilter())

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            when (it) {
                is ChangeContactDataViewModel.NavigationEvent.SelectAddress -> {
                    // The proposals are copied into an ArrayList because putParcelableArrayList
                    // only takes that type.
                    val arguments: Bundle = Bundle().apply {
                        putParcelable(
                            "argument_original_address",
                            it.originalAddressToCheck
                        )
                        putParcelableArrayList(
                            "argument_proposed_addresses",
                            ArrayList(it.addressProposals)
                        )
                        putParcelable(
                            "argument_tracking_view_event",
                            Tracking.ContentGroupView(
                                listOf("profil", "adressueberpruefung")
                            )
                        )
                    }
                    // The address screen is opened for a result, and that result goes to a new
                    // AddressValidationReceiver.
                    navController.navigate(
                        StartForResult(
                            viewModelType = ChangeContactDataViewModel::class,
                            resultReceiver = AddressValidationReceiver(),
                            arguments = arguments
                        )
                    )
                }

                is ChangeContactDataViewModel.NavigationEvent.NavigateUp -> {
                    // The success toast shows only for RESULT_OK, but the screen navigates up for
                    // any result.
                    if (it.result == Activity.RESULT_OK) {
                        talvovioToast.show(
                            activity,
                            getString(R.string.change_contact_data_success),
                            Toast.LENGTH_LONG
                        )
                    }
                    navController.navigateUp()
                }

                ChangeContactDataViewModel.NavigationEvent.Initial -> {
                    // no op here
                }
            }
            // Each event is reset to Initial after it is handled, so a value delivered again is a
            // no-op and does not navigate twice.
            viewModel.navigationEvent.value = ChangeContactDataViewModel.NavigationEvent.Initial
        }

        viewModel.dialogState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ChangeContactDataViewModel.DialogState.ShowErrorPopUp -> {
                    // Null (never built) and not-showing both lead to a new dialog, so the dialog
                    // is never stacked while one is visible.
                    if (changeErrorDialog?.isShowing() != true) {
                        // A message from the state fills the failed_400 template. If there is no
                        // message, the generic failure text is used.
                        val message =
                            state.message?.let {
                                getString(
                                    R.string.change_contact_data_failed_400,
                                    it
                                )
                            }
                                ?: getString(R.string.change_contact_data_failed)

                        changeErrorDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.lifecycleScope
                        )
                            .setTitle(getString(R.string.error_dialog_header))
                            .setMessageText(message)
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.dialog_positive)
                            ) { _ ->
                                goBack()
                            }.create()
                        changeErrorDialog?.show()
                    }
                }

                is ChangeContactDataViewModel.DialogState.Dismissed -> {
                    // Create the error dialog, but only once
                    if (loadErrorDialog == null) {
                        // Dismissed shows the load-failure dialog. OK leaves the screen and Retry
                        // calls loadCustomerData again.
                        loadErrorDialog =
                            TalvovioAlertDialogBuilder(
                                activity,
                                viewLifecycleOwner.lifecycleScope
                            )
                                .setTitle(getString(R.string.error_dialog_header))
                                .setMessageText(getString(R.string.change_contact_data_load_call_failed))
                                .setCancelable(false)
                                .setPositiveButton(
                                    getString(R.string.dialog_positive)
                                ) { _ ->
                                    goBack()
                                }
                                .setNegativeButton(
                                    getString(
                                        R.string.dialog_retry
                                    )
                                ) { _ ->
                                    viewModel.loadCustomerData()
                                }.create()
                    }
                    // The dialog is already built at this point, so this check only stops it from
                    // being shown twice.
                    if (loadErrorDialog?.isShowing() == false) {
                        loadErrorDialog?.show()
                    }
                }

                ChangeContactDataViewModel.DialogState.Hidden -> {
                    // no op here
                }
            }
        }

        // The load starts after all observers are attached, and it runs again each time the view
        // is recreated.
        viewModel.loadCustomerData()
        return binding.root
    }

    override fun onCreateMenu(menu: Menu) {
        menuInflater.inflate(R.menu.change_contact_data, menu)
    }

    override fun onStart() {
        hideKeyboard()
    }

    /**
     * The done item hands the edit to the view model and consumes the click. Any other item
     * navigates back and returns false.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_contact_data_done -> {
                viewModel.onDoneClicked()
                return true
            }

            else -> {
                goBack()
                return false
            }
        }
    }

    override fun onResume() {
        setScreenSecurity(false)
        tracking.trackViewEvent(listOf("profil", "kundendaten-aendern"))
    }

    override fun onPause() {
        setScreenSecurity(true)
    }
}
