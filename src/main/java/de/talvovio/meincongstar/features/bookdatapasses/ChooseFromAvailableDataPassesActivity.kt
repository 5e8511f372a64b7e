/*
 * Shows the list of bookable data passes and reacts to the view model's one-off actions. onCreate
 * binds the layout to the view model, subscribes to nextAction, then starts the load. A chosen
 * pass opens checkout, and an empty result shows a dialog that leads back to the main screen. Any
 * other action shows an error dialog offering a retry or a return to the main screen.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ChooseFromAvailableDatapassesBinding
import de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel.NextActionType
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

class ChooseFromAvailableDataPassesActivity : BaseActivity() {

    override fun getViewName() = "data_option_overview"

    val viewModel: ChooseFromAvailableDataPassesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ChooseFromAvailableDatapassesBinding>(
            this, R.layout.choose_from_available_datapasses
        )
        // Needed so that lifecycle-aware values read by the layout's binding expressions refresh
        // the views.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // Registered before the first load starts, so its result has an observer waiting.
        viewModel.nextAction.observe(this, Observer {
            when (it.type) {
                // A checkout action without a pass does nothing.
                NextActionType.NAVIGATE_TO_CHECKOUT -> it.dataPass?.let { pass ->
                    openCheckout(pass)
                }
                // SHOW_GENERAL_ERROR_MESSAGE falls to the else branch below.
                NextActionType.SHOW_BOOKING_NOT_POSSIBLE_MESSAGE -> showBookingNotPossibleDialog()
                else -> showErrorDialog()
            }
        })

        viewModel.loadDataPasses()

        initToolbar(binding.toolbar)
    }

    private fun openCheckout(pass: DataPass) {
        val intent = Intent(this@ChooseFromAvailableDataPassesActivity, DataPassCheckoutActivity::class.java)
        // The pass travels to checkout as an intent extra under this exact key.
        intent.putExtra("extra data pass", pass)
        launchIntent(intent)
    }

    private fun showBookingNotPossibleDialog() {
        val builder = TalvovioAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.datapass_booking_not_possible_dialog_title))
        builder.setMessage(getString(R.string.datapass_booking_not_possible_dialog_message))
        builder.setPositiveButtonText(getString(R.string.dialog_positive), { dialog ->
            dialog.dismiss()
            launchActivity(MainActivity::class.java)
        })
        builder.createAndShow()
    }

    private fun showErrorDialog() {
        val builder = TalvovioAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.error_dialog_header))
        builder.setMessage(getString(R.string.error_dialog_message))
        // Not cancelable, so the user must either leave to the main screen or retry.
        builder.setCancelable(false)
        builder.setNegativeButtonText(getString(R.string.dialog_negative), { dialog ->
            dialog.dismiss()
            launchActivity(MainActivity::class.java)
        })
        builder.setPositiveButtonText(getString(R.string.dialog_retry), { dialog ->
            dialog.dismiss()
            // Retrying reuses loadDataPasses, which cancels any earlier subscription first.
            viewModel.loadDataPasses()
        })
        builder.createAndShow()
    }

    override fun shouldFinishOnLaunch() = false
}
