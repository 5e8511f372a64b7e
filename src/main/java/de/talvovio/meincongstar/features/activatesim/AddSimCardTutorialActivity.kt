/*
 * Shows the add-SIM tutorial screen and turns the view model's one-shot navigation events into
 * screen changes. Each event leads to one of three outcomes: open the confirm screen, open
 * customer creation, or show a login dialog whose buttons call back into the view model. Both
 * forward paths copy extras from the launching intent into the next intent, so this activity must
 * be started with those extras present.
 */
package de.talvovio.meincongstar.features.activatesim

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.AddSimCardTutorialBinding
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmActivity
import de.talvovio.meincongstar.features.activatesim.createcustomer.CreateCustomerActivity
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

class AddSimCardTutorialActivity : BaseActivity() {

    private val viewModel by viewModels<AddSimCardTutorialViewModel>()

    lateinit var dataBinding: AddSimCardTutorialBinding
    private var alertDialog: TalvovioAlertDialog? = null

    /**
     * Returning false lets this screen open with no logged-in user; the view model then branches
     * on whether an access token exists.
     */
    override fun isAuthRequired(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.nextStepEvent.observe(this, { dispatchNextStep(it) })

        dataBinding = DataBindingUtil.setContentView(this, R.layout.add_sim_card_tutorial)
        dataBinding.setViewModel(viewModel)
        initToolbar(findViewById<View?>(R.id.add_sim_tutorial_toolbar) as Toolbar?)
    }

    /**
     * NAVIGATE_TO_LOGIN means there is no access token but the existing-customer path was chosen;
     * it shows a dialog instead of navigating, and only the dialog's positive button starts the
     * logout-and-login flow.
     */
    private fun dispatchNextStep(nextStepEvent: AddSimCardTutorialViewModel.NextStepEvent) {
        when (nextStepEvent) {
            AddSimCardTutorialViewModel.NextStepEvent.NAVIGATE_TO_CREATE_CUSTOMER -> {
                navigateToCreateCustomer()
            }
            AddSimCardTutorialViewModel.NextStepEvent.NAVIGATE_TO_CONFIRM -> {
                navigateToConfirm()
            }
            AddSimCardTutorialViewModel.NextStepEvent.NAVIGATE_TO_LOGIN -> {
                showMsisdnMismatchDialog()
            }
        }
    }

    /**
     * Forwards MSISDN, PUK and product info to the confirm screen. The MSISDN and product info are
     * cast to non-null types, so a missing extra throws here, while a missing PUK is passed on as
     * null.
     */
    private fun navigateToConfirm() {
        val intent = Intent(this, AddSimCardConfirmActivity::class.java)
        intent.putExtra(
            "EXTRA_ADD_POS_MSISDN",
            getIntent().getParcelableExtra<MSISDN>("EXTRA_ADD_POS_MSISDN") as MSISDN
        )
        intent.putExtra(
            "EXTRA_ADD_POS_PUK",
            getIntent().getStringExtra("EXTRA_ADD_POS_PUK")
        )
        intent.putExtra(
            "EXTRA_PRODUCT_INFO",
            getIntent().getParcelableExtra<Parcelable>("EXTRA_PRODUCT_INFO") as Parcelable
        )
        startActivity(intent)
    }

    /**
     * Uses the same hand-over as navigateToConfirm, plus the product id, which only this path
     * forwards; the same null rules apply.
     */
    private fun navigateToCreateCustomer() {
        val intent = Intent(this, CreateCustomerActivity::class.java)
        intent.putExtra(
            "EXTRA_ADD_POS_MSISDN",
            getIntent().getParcelableExtra<MSISDN>("EXTRA_ADD_POS_MSISDN") as MSISDN
        )
        intent.putExtra(
            "EXTRA_ADD_POS_PUK",
            getIntent().getStringExtra("EXTRA_ADD_POS_PUK")
        )
        intent.putExtra(
            "EXTRA_ADD_POS_PRODUCT_ID",
            getIntent().getStringExtra("EXTRA_ADD_POS_PRODUCT_ID")
        )
        intent.putExtra(
            "EXTRA_PRODUCT_INFO",
            getIntent().getParcelableExtra<Parcelable>("EXTRA_PRODUCT_INFO") as Parcelable
        )
        startActivity(intent)
    }

    private fun showMsisdnMismatchDialog() {
        // The dialog is built once and kept in alertDialog, so repeated NAVIGATE_TO_LOGIN events
        // re-show the same instance instead of creating new ones.
        if (alertDialog == null) {
            val builder = TalvovioAlertDialogBuilder(this)
            builder.setTitle(getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_title))
            builder.setMessage(getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_message))
            // Built as non-cancelable, so the answer is meant to come through the login or cancel
            // button, each reported to the view model.
            builder.setCancelable(false)
            builder.setPositiveButtonText(
                getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_positive_btn),
                { viewModel.onLoginClicked() })
            builder.setNegativeButtonText(getString(R.string.dialog_negative),
                { viewModel.trackCancelLogin() })

            alertDialog = builder.create()
        }

        alertDialog?.show()
    }

    /**
     * Closes the screen directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Every menu item, including the toolbar's up arrow, is handled as back and reported as
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()

        return true
    }
}
