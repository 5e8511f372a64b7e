/*
 * Shows the details of one booked option and lets the user cancel it, with its layout bound to
 * BookedOptionDetailViewModel. onCreateContentView inflates the binding, then subscribes to the
 * view model's actions, error messages and progress counter, all scoped to the view lifecycle. The
 * actions open a confirmation dialog, close the screen or show a toast. Errors open a dialog whose
 * buttons lead back or to the login. The dialog handles are kept between emissions so that a
 * repeated emission does not stack a second dialog on one that is still showing.
 */
package de.talvovio.meincongstar.features.options

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackPage
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.util.toLiveData
import obfuscated.BookedOptionDetailBinding
import obfuscated.TalvovioToast
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * View to show details for a specific booked option
 */
class BookedOptionDetailScreen(arguments: Bundle) :
    BaseScreen(arguments) {

    /**
     * Injected field; reading it before injection throws, and the SHOW_CONFIRMATION branch reads
     * it.
     */
    @Inject
    lateinit var talvovioToast: TalvovioToast

    private val viewModel by viewModels<BookedOptionDetailViewModel>()

    private lateinit var databinding: BookedOptionDetailBinding

    private var confirmDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override val title: String get() = getString(R.string.booked_option_detail_view_title)

    /**
     * Reads the lateinit binding, so it is only valid after onCreateContentView has assigned it.
     */
    override val toolbar get() = databinding.bookedOptionDetailViewToolbar

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        databinding = BookedOptionDetailBinding.inflate(
            layoutInflater,
            null,
            false
        )

        // Lets the layout's LiveData expressions update while the view lifecycle is active, and
        // stop after it.
        databinding.lifecycleOwner = viewLifecycleOwner
        databinding.viewModel = viewModel

        viewModel.viewActions.observe(viewLifecycleOwner) { viewAction ->
            when (viewAction) {
                BookedOptionDetailViewModel.ViewAction.SHOW_CONFIRM_DIALOG -> {
                    // When no booked option is loaded yet, a SHOW_CONFIRM_DIALOG action is dropped
                    // without any dialog.
                    viewModel.bookedOption.value?.let { bookedOption ->
                        if (confirmDialog?.isShowing() == true) {
                            // This leaves only the current lambda call, so the observer stays
                            // registered.
                            return@observe
                        }
                        val builder = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.lifecycleScope
                        )
                        builder.setMessageText(
                            getString(
                                R.string.booked_option_cancel_option_confirmation,
                                bookedOption.name
                            )
                        )
                        builder.setTitle(getString(R.string.booked_option_cancel_option_confirmation_title))
                        builder.setCancelable(false)
                        builder.setPositiveButtonRes(R.string.dialog_positive) {
                            // Only the positive button starts the cancellation; the view model
                            // later answers with SHOW_CONFIRMATION, CLOSE or an error message.
                            viewModel.cancelOption()
                        }
                        builder.setDefaultNegativeButton(null)
                        confirmDialog = builder.create().apply {
                            show()
                        }
                    }
                }
                BookedOptionDetailViewModel.ViewAction.CLOSE -> popBackStack()
                // If the cancelled name is still null, the message is formatted with an empty
                // string.
                BookedOptionDetailViewModel.ViewAction.SHOW_CONFIRMATION -> talvovioToast.show(
                    activity,
                    getString(
                        R.string.booked_option_details_cancel_successful,
                        viewModel.cancelledOptionName.value ?: ""
                    ),
                    Toast.LENGTH_LONG
                )
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {

            // A null message, for example a cleared error, shows no dialog.
            it ?: return@observe

            if (errorDialog?.isShowing() == true) {
                return@observe
            }

            val builder = TalvovioAlertDialogBuilder(
                activity,
                viewLifecycleOwner.lifecycleScope
            )
            builder.setMessageText(it)
            builder.setTitleRes(R.string.error_dialog_header)
            builder.setCancelable(false)
            // The negative button leaves the screen, while the retry button opens the login path
            // rather than repeating the request.
            builder.setNegativeButton(activity.getString(R.string.dialog_negative)) { goBack() }
            builder.setPositiveButtonRes(R.string.dialog_retry) {
                goBackToLogin()
            }
            errorDialog = builder.create().apply {
                show()
            }
        }

        // The progress dialog follows the counter; for example, a count of 2 keeps it visible
        // until both requests finish.
        TalvovioProgressDialog.showForField(
            activity,
            viewModel.progressCounter.toLiveData(),
            viewLifecycleOwner
        )

        return databinding.root
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        goBack()
        // Every menu item goes back, whichever item was selected.
        return false
    }

    override fun onResume() {
        // The last path element is the cancelled option's name, which is null until a cancellation
        // has set it.
        tracking.trackPage(
            listOf(
                "vertrag",
                "optionen",
                "Gebuchte Option",
                viewModel.cancelledOptionName.value
            )
        )
    }

    /** Shows the login on top of this screen. */
    private fun goBackToLogin() {
        navController.navigateToPath("login")
    }
}
