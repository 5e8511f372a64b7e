/*
 * Runs the order confirmation screen: it lists the checkout entries held by ConfirmOrderViewModel,
 * tracks the order and opens legal and product-sheet links. onCreate subscribes to the view
 * model's LiveData events, and each event is routed to one reaction: tracking, a dialog, a toast,
 * navigating back to OptionsActivity, or redirectToLogin. onResume rebuilds the entry rows, and
 * each row gets its own keyed CheckoutEntryViewModel whose footnote and product-sheet events also
 * come back here. The alertDialog field is shared by the footnote, failure and retry dialogs, and
 * onDestroy dismisses whichever dialog is still open.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ConfirmOrderBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.mars.ServicePresentation
import de.talvovio.meincongstar.features.options.Footnotes
import de.talvovio.meincongstar.features.options.OptionsActivity
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.TalvovioToast
import de.talvovio.meincongstar.shared.util.DrawableUtil
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.HtmlHelper

import javax.inject.Inject

import rx.functions.Func1

class ConfirmOrderActivity : BaseActivity() {

    val viewModel: ConfirmOrderViewModel by viewModels()

    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var externalUrls: ExternalUrls

    /**
     * Assigned in onCreate by setContentView, so it must not be read before onCreate runs.
     */
    lateinit var dataBinding: ConfirmOrderBinding

    /**
     * Holds whichever dialog was created last. showFootnotes reads it to avoid stacking a second
     * dialog, and the dialog buttons reset it to null.
     */
    private var alertDialog: TalvovioAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observers are registered before the layout is inflated, and they live as long as
        // this activity's lifecycle.
        viewModel.reloadEvent.observe(this, Observer { navigateToOptions() })
        viewModel.navigateEvent.observe(this, Observer { redirectToLogin() })
        viewModel.loadingEvent.observe(this, Observer { trackOrderEvent(it) })
        viewModel.errorEvent.observe(this, Observer { showRetryDialog() })
        viewModel.finishEvent.observe(this, Observer { showOrderFailureDialog() })
        viewModel.processingEvent.observe(this, Observer { showOrderSuccessToast() })

        dataBinding = DataBindingUtil.setContentView(this, R.layout.confirm_order)
        // Giving the binding a lifecycle owner lets LiveData expressions in the layout refresh on
        // their own.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel
        dataBinding.activity = this

        val colorPrimary = ContextCompat.getColor(this, R.color.talvovio_primary)

        // Both consent switches get the same primary-colour tint.
        val checkboxAgbAgreement = findViewById<SwitchCompat>(R.id.confirm_order_agb_checkbox)
        DrawableUtil.tintSwitch(colorPrimary, checkboxAgbAgreement)
        val checkboxCancelRight = findViewById<SwitchCompat>(R.id.confirm_order_withdrawal_checkbox)
        DrawableUtil.tintSwitch(colorPrimary, checkboxCancelRight)
    }

    /**
     * Receives the boolean emitted by loadingEvent and forwards it as the value of the tracked
     * event.
     */
    private fun trackOrderEvent(orderSuccess: Boolean) {
        // A null presentation does not match CLASSIC here, so it is tracked as tapMixerOrder.
        when (viewModel.mixerPresentation) {
            ServicePresentation.CLASSIC -> {
                // Only the first entry decides the event. With no entries, nothing is tracked.
                val optionType = viewModel.entries.firstOrNull()?.groupType ?: return

                when (optionType) {
                    OptionGroupType.DATA -> trackEventWithValue(TrackedEvents.tapBookableDataOrder, orderSuccess)
                    OptionGroupType.TELEPHONY -> trackEventWithValue(TrackedEvents.tapBookablePhoneOrder, orderSuccess)
                    OptionGroupType.SMS -> trackEventWithValue(TrackedEvents.tapBookableMessageOrder, orderSuccess)
                    OptionGroupType.TALVOVIO_TO_TALVOVIO -> trackEventWithValue(TrackedEvents.tapBookableC2COrder, orderSuccess)
                    OptionGroupType.MUSIC -> trackEventWithValue(TrackedEvents.tapBookableMusicOrder, orderSuccess)
                    OptionGroupType.TELEPHONY_AND_SMS -> trackEventWithValue(TrackedEvents.tapBookablePhoneAndMessageOrder, orderSuccess)
                    OptionGroupType.VIDEO -> trackEventWithValue(TrackedEvents.tapBookableVideoOrder, orderSuccess)
                    else -> Unit
                }
            }
            else -> trackEventWithValue(TrackedEvents.tapMixerOrder, orderSuccess)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar setup repeats each time the screen returns.
        initToolbar(findViewById<Toolbar>(R.id.confirm_order_toolbar))

        val entries = viewModel.entries
        // Rows fall back to CLASSIC when no presentation is set, although the view tracking below
        // still uses the non-CLASSIC branch in that case.
        val servicePresentation = viewModel.mixerPresentation ?: ServicePresentation.CLASSIC
        populateCheckoutEntries(entries, servicePresentation)

        when (viewModel.mixerPresentation) {
            ServicePresentation.CLASSIC -> trackView(TrackedViews.AVAILABLE_OPTION_DETAILS)
            else -> trackView(TrackedViews.OPTION_MIXER_ORDER_VIEW)
        }
    }

    /**
     * Builds one CheckoutEntryView per entry, each followed by a divider, inside the
     * confirm_order_content container.
     */
    fun populateCheckoutEntries(checkoutEntries: List<CheckoutEntry>, servicePresentation: ServicePresentation) {

        val optionsContainer = findViewById<LinearLayout>(R.id.confirm_order_content)
        // onResume calls this again each time the screen returns, so the old rows are cleared
        // first to avoid duplicates.
        optionsContainer.removeAllViews()

        checkoutEntries.forEach {
            val viewModelFactory = CheckoutEntryViewModelFactory(
                    this,
                    it,
                    servicePresentation,
                    viewModel.checkoutData.pibLink)

            // For example, "DATA 42", or "DATA null" when there is no available option. Entries
            // with equal keys share one view model instance.
            val key = "${it.groupType} ${it.availableOption?.optionId}"
            // The provider returns the view model already stored under this key if there is one,
            // and the factory is used only the first time.
            val checkoutEntryViewModel = ViewModelProviders.of(this, viewModelFactory).get(key, CheckoutEntryViewModel::class.java)
            checkoutEntryViewModel.footnotesEvent.observe(this, Observer { showFootnotes(it) })
            checkoutEntryViewModel.productSheetEvent.observe(this, Observer { openPibLink(it) })

            val entryView = CheckoutEntryView(this)
            entryView.setViewModel(checkoutEntryViewModel)
            optionsContainer.addView(entryView)

            val divider = View(this, null, R.style.Talvovio_Divider)
            // Software rendering is applied to each divider view.
            divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            optionsContainer.addView(divider)
        }
    }

    fun openTermsLink() {
        val primaryUrl = getString(R.string.agb_url)
        externalUrls.openUrl(this, primaryUrl)
    }

    /**
     * Despite its name, this opens the terms URL, exactly as openTermsLink does.
     */
    fun onConfirmButtonClick() = openTermsLink()

    /**
     * Despite its name, this opens the withdrawal URL.
     */
    fun onPayButtonClick() = openWithdrawalLink()

    fun openWithdrawalLink() {
        val primaryUrl = getString(R.string.withdrawal_url)
        externalUrls.openUrl(this, primaryUrl)
    }

    fun openPibLink(pibUrl: String?) {
        // A null link does nothing, and no tracking event is recorded for it.
        pibUrl?.let {
            viewAndEventTracking.trackEvent(TrackedEvents.tapPIB)
            externalUrls.openUrl(this, pibUrl)
        }
    }

    private fun navigateToOptions() {
        val intent = Intent(this, OptionsActivity::class.java)
        // CLEAR_TOP brings an existing OptionsActivity to the top by closing the activities above
        // it. finish then closes this screen as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun showFootnotes(footnotes: Collection<Footnote>) {
        // An empty collection shows no dialog.
        if (footnotes.isEmpty()) return

        // The footnotes dialog opens only when no dialog is currently showing, so repeated taps do
        // not stack dialogs.
        if (!(alertDialog?.isShowing ?: false)) {
            alertDialog = TalvovioAlertDialogBuilder(this).apply {
                // Destructuring takes the second component (name) for the title and, on the next
                // line, the third (text) for the message. Each is rendered from HTML to plain text
                // before joining.
                setTitle(Footnotes.mapAndJoin(Func1<Footnote, String> { (_, name) -> HtmlHelper.fromHtml(name, this@ConfirmOrderActivity).toString() }, footnotes))
                setMessage(Footnotes.mapAndJoin(Func1<Footnote, String> { (_, _, text) -> HtmlHelper.fromHtml(text, this@ConfirmOrderActivity).toString() }, footnotes))
                setCancelable(true)
                setPositiveButtonRes(R.string.close_footnote, null)
            }.create()
            alertDialog?.show()
        }
    }

    /**
     * Shown for finishEvent. It cannot be cancelled, so the user must take the positive button.
     */
    private fun showOrderFailureDialog() {
        alertDialog = TalvovioAlertDialogBuilder(this).apply {
            setMessage(getString(R.string.error_dialog_message))
            setTitle(getString(R.string.error_dialog_header))
            setCancelable(false)
            setPositiveButtonText(getString(R.string.dialog_positive)) {
                alertDialog = null
                // The outer order attempt receives a block that starts a further attempt using the
                // retry error handler.
                viewModel.performOrder {
                    viewModel.performOrder(viewModel.createRetryErrorHandler())
                }
            }

        }.create()
        alertDialog?.show()
    }

    /**
     * Shown for errorEvent. The user must choose between retrying the order and logging out,
     * because the dialog cannot be dismissed otherwise.
     */
    private fun showRetryDialog() {
        alertDialog = TalvovioAlertDialogBuilder(this).apply {
            setMessage(getString(R.string.error_dialog_message))
            setTitle(getString(R.string.error_dialog_header))
            setCancelable(false)
            setPositiveButtonRes(R.string.dialog_retry) {
                alertDialog = null
                viewModel.performOrder(viewModel.createRetryErrorHandler())
            }
            setNegativeButtonRes(R.string.open_link_dialog_logout) {
                alertDialog = null
                redirectToLogin()
            }
        }.create()
        alertDialog?.show()
    }

    private fun showOrderSuccessToast() {
        talvovioToast.showLong(this, getString(R.string.confirm_order_success), Toast.LENGTH_LONG)
    }

    /**
     * Every menu item is treated as a back press, so the toolbar's up arrow follows the same exit
     * strategy.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The view model decides how leaving works. GO_BACK closes the screen, STAY keeps it open with
     * a busy toast, and RELOAD returns to OptionsActivity.
     */
    override fun onBackPressed() {
        when (viewModel.exitStrategy) {
            ConfirmOrderViewModel.ExitStrategy.GO_BACK -> {
                super.onBackPressed()
                finish()
            }
            ConfirmOrderViewModel.ExitStrategy.STAY -> {
                talvovioToast.show(this, getString(R.string.confirm_order_sorry_busy), Toast.LENGTH_SHORT)
            }
            ConfirmOrderViewModel.ExitStrategy.RELOAD -> navigateToOptions()
        }

    }

    override fun onDestroy() {
        // A dialog still attached to a destroyed activity would leak its window, so it is
        // dismissed first.
        alertDialog?.dismiss()
        super.onDestroy()
    }
}
