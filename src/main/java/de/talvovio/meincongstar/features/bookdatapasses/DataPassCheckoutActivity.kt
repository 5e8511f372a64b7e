/*
 * Runs the checkout screen for a data pass. The layout is bound to DataPassCheckoutViewModel and
 * the toolbar is titled from the view model. The screen reacts to each value of the view model's
 * nextActionEvent. Success opens the confirmation screen and passes the pass on. A low balance, a
 * pending product change or an already active pass each open their own dialog. Any other value, or
 * null, opens a general error dialog whose retry starts the booking again. From the dialogs the
 * user goes to the main or top-up screen, and the view model's tracking logs the balance choices.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.DatapassCheckoutBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.features.topup.TopUpActivity
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

class DataPassCheckoutActivity : BaseActivity() {

    val viewModel by viewModels<DataPassCheckoutViewModel>()

    override fun getViewName(): String {
        return "data_option_detailview"
    }

    override fun shouldFinishOnLaunch(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<DatapassCheckoutBinding>(
            this,
            R.layout.datapass_checkout
        )

        binding.lifecycleOwner = this

        // Registered with this activity as lifecycle owner, so delivery of the callback follows
        // the activity's lifecycle.
        viewModel.nextActionEvent.observe(
            this,
            Observer { nextAction ->

                if (nextAction != null) {
                    when (nextAction) {
                        DataPassCheckoutViewModel.NextAction.SHOW_SUCCESS_MESSAGE -> {
                            val intent = Intent(
                                this@DataPassCheckoutActivity,
                                DataPassBookSuccessActivity::class.java
                            )
                            // The pass goes under the same key that DataPassBookSuccessActivity
                            // and its view model read. Renaming it on either side loses the title
                            // text and the speed-on choice there.
                            intent.putExtra("extra data pass", viewModel.dataPass)
                            launchIntent(intent)
                        }
                        DataPassCheckoutViewModel.NextAction.SHOW_INSUFFICIENT_BALANCE_ERROR_MESSAGE -> {
                            showInsufficientBalanceDialog()
                        }
                        DataPassCheckoutViewModel.NextAction.SHOW_INFO_MESSAGE_AMIDST_PRODUCT_CHANGE -> {
                            showInfoDialog(
                                getString(R.string.datapass_checkout_amidst_product_change_dialog_title),
                                getString(R.string.datapass_checkout_amidst_product_change_dialog_message)
                            )
                        }
                        DataPassCheckoutViewModel.NextAction.SHOW_INFO_MESSAGE_ALREADY_ACTIVE_DATAPASS_PRESENT -> {
                            showInfoDialog(
                                getString(R.string.datapass_checkout_datapass_present_dialog_title),
                                getString(R.string.datapass_checkout_datapass_present_dialog_message)
                            )
                        }
                        else -> {
                            showGeneralErrorMessage()
                        }
                    }
                } else {
                    showGeneralErrorMessage()
                }

            }
        )

        binding.setViewModel(viewModel)

        val toolbar = findViewById<Toolbar>(R.id.datapass_checkout_toolbar)
        // titleResId is passed to getString, so it must be a valid string resource ID.
        toolbar.title = getString(viewModel.titleResId)
        initToolbar(toolbar)
    }

    private fun showGeneralErrorMessage() {
        TalvovioAlertDialogBuilder(this).apply {
            setTitle(getString(R.string.error_dialog_header))
            setMessage(getString(R.string.error_dialog_message))
            // Not cancelable, so the user has to pick either close or retry.
            setCancelable(false)
            setNegativeButtonText(
                getString(R.string.dialog_negative),
                object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                    }
                }
            )
            setPositiveButtonText(
                getString(R.string.dialog_retry),
                object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                        // Retry calls bookDataPass again with this activity. Its outcome comes
                        // back through nextActionEvent, so a repeated failure opens this dialog
                        // again.
                        viewModel.bookDataPass(this@DataPassCheckoutActivity)
                    }
                }
            )
            createAndShow()
        }
    }

    /**
     * Used for both informational cases. The only button dismisses the dialog and leaves for the
     * main screen, so booking is not retried from here.
     */
    private fun showInfoDialog(title: String, message: String) {
        TalvovioAlertDialogBuilder(this).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButtonText(
                getString(R.string.dialog_positive),
                object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                        launchActivity(MainActivity::class.java)
                    }
                }
            )
            createAndShow()
        }
    }

    private fun showInsufficientBalanceDialog() {
        TalvovioAlertDialogBuilder(this).apply {
            setTitle(getString(R.string.datapass_checkout_insufficient_balance_title))
            setMessage(getString(R.string.datapass_checkout_insufficient_balance_message))
            setNegativeButtonText(
                getString(R.string.dialog_negative),
                object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                        // Declining the top-up logs a cancelled order for this pass before
                        // returning to the main screen.
                        viewModel.tracking.logCancelOrder(viewModel.dataPass)
                        launchActivity(MainActivity::class.java)
                    }
                }
            )
            setPositiveButtonText(
                getString(R.string.datapass_checkout_insufficient_balance_go_to_topup_button_title),
                object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialogInterface: DialogInterface) {
                        dialogInterface.dismiss()
                        // Choosing top-up logs the charge tap for this pass, then opens
                        // TopUpActivity instead of the main screen.
                        viewModel.tracking.logChargeTap(viewModel.dataPass)
                        launchActivity(TopUpActivity::class.java)
                    }
                }
            )
            createAndShow()
        }
    }
}
