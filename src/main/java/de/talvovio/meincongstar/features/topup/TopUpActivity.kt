/*
 * Hub screen for choosing a top-up method, shown inside a navigation-drawer activity. It binds to
 * the layout the base class already set, hands the view model to that binding, and observes the
 * view model's nextViewAction. Each action becomes either an Intent for a follow-up screen,
 * started at the end of handleNextViewAction, or a local reaction: opening the comfort top-up
 * screen, showing a retry dialog or a snackbar, or finishing. The retry dialog is built once and
 * reused, and its retry button asks the view model to load data again.
 */
package de.talvovio.meincongstar.features.topup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.TopupBinding
import de.talvovio.meincongstar.features.main.ActivityWithNavigationDrawer
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountActivity
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeActivity
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmActivity
import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitActivity
import de.talvovio.meincongstar.features.topup.mars.TopUpAmountType
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

class TopUpActivity : ActivityWithNavigationDrawer() {

    /**
     * The viewModels delegate scopes the view model to this activity, so it survives configuration
     * changes.
     */
    private val viewModel by viewModels<TopUpViewModel>()
    /**
     * Nullable because it is only assigned in onCreate. Every use goes through a safe call.
     */
    private var topUpBinding: TopupBinding? = null
    /**
     * Created on the first call to showLoadRetryPopup and kept for later calls.
     */
    private var loadRetryDialog: TalvovioAlertDialog? = null

    private fun handleNextViewAction(nextViewAction: TopUpViewModel.NextViewAction) {
        // The when yields an Intent to start or null. Null branches carry out their own reaction.
        // For example, NAVIGATE_TO_CASH_CODE starts TopUpCashCodeActivity, while
        // SHOW_CASH_CODE_IS_UNAVAILABLE shows a snackbar and starts nothing.
        val intent: Intent? = when (nextViewAction) {
            TopUpViewModel.NextViewAction.NAVIGATE_TO_INITIAL_TOP_UP -> Intent(this, TopUpConfirmActivity::class.java).apply {
                // The confirm screen receives the FIFTEEN amount's display value together with a
                // flag marking this as an initial top-up.
                putExtra("TopUpAmount", TopUpAmountType.FIFTEEN.displayValue)
                putExtra("IntentIsInitialTopUp", true)
            }
            TopUpViewModel.NextViewAction.NAVIGATE_TO_DIRECT_DEBIT -> Intent(this, TopUpDirectDebitActivity::class.java)
            TopUpViewModel.NextViewAction.NAVIGATE_TO_CASH_CODE -> Intent(this, TopUpCashCodeActivity::class.java)
            TopUpViewModel.NextViewAction.NAVIGATE_TO_COMFORT_TOP_UP -> {
                openComfortTopUp(); null
            }
            TopUpViewModel.NextViewAction.NAVIGATE_TO_ADD_BANK_ACCOUNT -> Intent(this, TopUpAddBankAccountActivity::class.java)
            TopUpViewModel.NextViewAction.SHOW_LOAD_FAILED_RETRY_POPUP -> {
                showLoadRetryPopup(); null
            }
            TopUpViewModel.NextViewAction.SHOW_CASH_CODE_IS_UNAVAILABLE -> {
                showCashCodeUnavailable(); null
            }
            TopUpViewModel.NextViewAction.FINISH_ACTIVITY -> {
                finish(); null
            }
            else -> null
        }
        // An activity is started only for the navigation branches that built an Intent.
        if (intent != null) {
            startActivity(intent)
        }
    }

    private fun openComfortTopUp() {
        // The tap is tracked before the comfort top-up screen starts.
        trackEvent(TrackedEvents.tapAlphacommDetails)
        startActivity(Intent(this, ComfortTopUpActivity::class.java))
    }

    private fun showCashCodeUnavailable() {
        // The snackbar is anchored to topup_view, so that view must exist in the layout.
        Snackbar.make(findViewById<LinearLayout>(R.id.topup_view), R.string.top_up_cash_code_unavailable, Snackbar.LENGTH_LONG).show()
    }

    private fun showLoadRetryPopup() {
        // Repeated failures show the same dialog instance again instead of building a new one.
        if (loadRetryDialog == null) {
            val builder = TalvovioAlertDialogBuilder(this)
            builder.setMessage(getString(R.string.error_dialog_message))
            builder.setTitle(getString(R.string.error_dialog_header))
            // Not cancelable, so the user has to choose one of the two buttons.
            builder.setCancelable(false)
            builder.setPositiveButtonRes(R.string.dialog_retry) {
                viewModel.loadData()
            }
            // The negative button has an empty action.
            builder.setNegativeButtonRes(R.string.dialog_negative) {}
            loadRetryDialog = builder.create()
        }
        loadRetryDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The base class has already set the layout during super.onCreate, so the existing
        // layout (its root, the parent of topup_view, holds the binding tag) is bound rather than
        // inflated again. This must stay after the super call.
        topUpBinding = DataBindingUtil.bind(findViewById<View>(R.id.topup_view).parent as View)
        topUpBinding?.setLifecycleOwner(this)
        topUpBinding?.setModel(viewModel)

        // Each emitted action is routed through handleNextViewAction, with this activity as the
        // observing lifecycle owner.
        viewModel.nextViewAction.observe(this) { nextViewAction ->
            handleNextViewAction(nextViewAction)
        }
    }

    /**
     * These supply the layout, the highlighted drawer entry and the toolbar id to the drawer base
     * class.
     */
    override fun getLayoutId() = R.layout.topup
    override fun getNavigationDrawerItemId() = R.id.drawer_item_topup
    override fun getToolbarId() = R.id.topup_toolbar
}
