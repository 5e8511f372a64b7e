/*
 * Shows the help-and-service list and turns each selected NextActionWrapper into one concrete
 * step: the dialer, a feedback dialog, a custom tab, an external browser, WhatsApp or the legal
 * screen. onCreate binds a UrlListAdapter built from the view model to the RecyclerView and
 * refills it whenever urlItems changes. It also sends every navigationEvent value to
 * onNextActionSelected. A UrlItem passed in the launching intent is turned into such an event, but
 * only on first creation. Feedback choices go through one lazily built dialog, and the row index
 * of each choice maps to a FeedbackType by ordinal.
 */
package de.talvovio.meincongstar.features.helpandservice.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.feedback.FeedbackActionsListAdapter
import de.talvovio.meincongstar.features.feedback.FeedbackActivity
import de.talvovio.meincongstar.features.helpandservice.LegalActivity
import de.talvovio.meincongstar.features.helpandservice.UrlItem
import de.talvovio.meincongstar.features.helpandservice.UrlListAdapter
import de.talvovio.meincongstar.features.feedback.FeedbackType
import de.talvovio.meincongstar.features.feedback.FeedbackType.IDEA
import de.talvovio.meincongstar.features.feedback.FeedbackType.PROBLEM
import de.talvovio.meincongstar.features.feedback.FeedbackType.RATING
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextAction.CALL_HOTLINE
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextAction.NAVIGATE_TO_LEGAL
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextAction.NAVIGATE_TO_URL
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextAction.NAVIGATE_TO_URL_EXTERNALLY
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextAction.SHOW_FEEDBACK
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextAction.START_WHATSAPP_CLIENT
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper.RECOMMEND
import de.talvovio.meincongstar.features.main.ActivityWithNavigationDrawer
import de.talvovio.meincongstar.shared.database.Customer
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.ui.customviews.AnimatedRecyclerView
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder.TalvovioDialogCallback
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder.TalvovioItemDialogCallback
import de.talvovio.meincongstar.shared.util.ExternalUrls
import java.net.URLEncoder
import javax.inject.Inject
import kotlin.text.Charsets.UTF_8

class ServiceActivity: ActivityWithNavigationDrawer() {

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var contractModel: ContractModel

    /**
     * Stays null until the first feedback request, then holds the built dialog so later requests
     * reuse it instead of building a new one.
     */
    private var alertDialog: TalvovioAlertDialog? = null

    /**
     * viewModels() ties the view model to this activity, so it and its LiveData outlive
     * configuration changes such as rotation.
     */
    val viewModel: ServiceViewModel by viewModels()

    override fun getLayoutId() = R.layout.service
    override fun getToolbarId() = R.id.service_toolbar
    override fun getNavigationDrawerItemId() = R.id.drawer_item_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adapter = UrlListAdapter(viewModel)

        with(findViewById<AnimatedRecyclerView>(R.id.service_list_view)) {
            layoutManager = LinearLayoutManager(this@ServiceActivity)

            addItemDecoration(TalvovioDividerItemDecoration(this@ServiceActivity))

            this.adapter = adapter
        }

        viewModel.urlItems.observe(this) {
            adapter.setItems(it)
        }

        // Every value set on navigationEvent runs through here, both list selections and the value
        // set from the intent extra just below.
        viewModel.navigationEvent.observe(this, this::onNextActionSelected)

        // The null check stops a recreated activity, such as after rotation, from replaying the
        // requested item, because the extra stays on the intent. The observer is already
        // registered, so the event is delivered once the activity starts.
        if (savedInstanceState == null) intent.getParcelableExtra<UrlItem>(EXTRA_SHOW_URL_ITEM)?.let {
            viewModel.navigationEvent.value = NextActionWrapper.fromTitleRes(it.titleRes)
        }
    }

    /**
     * Each NextAction value leads to exactly one outcome, and only NAVIGATE_TO_URL goes through
     * the -1 check in openUrl.
     */
    private fun onNextActionSelected(wrapper: NextActionWrapper) {
        when (wrapper.nextAction) {
            CALL_HOTLINE -> openDialer()
            SHOW_FEEDBACK -> showFeedbackDialog()
            NAVIGATE_TO_URL -> openUrl(wrapper)
            NAVIGATE_TO_URL_EXTERNALLY -> externalUrls.openUrl(this, getString(wrapper.urlItem.urlRes))
            START_WHATSAPP_CLIENT -> openWhatsApp()
            NAVIGATE_TO_LEGAL -> startActivity(Intent(this@ServiceActivity, LegalActivity::class.java))
        }
    }

    private fun openUrl(wrapper: NextActionWrapper) {
        val urlRes = wrapper.urlItem.urlRes
        // -1 marks an item without a URL
        if (urlRes != -1) {
            // For RECOMMEND, the URL resource is a template filled with the customer's encoded
            // first name, last name and email. Every other item uses its resource string
            // unchanged.
            val url = if (wrapper == RECOMMEND) getUrlForCustomer(
                urlRes,
                viewModel.customer
            )
            else getString(urlRes)

            // The item's title string is passed along with the URL, so the tab is labelled like
            // the list row.
            externalUrls.openCustomTab(this, url, getString(wrapper.urlItem.titleRes))
        }
    }

    private fun showFeedbackDialog() {
        // The builder runs only on the first call, so the callbacks and adapter are set up once
        // per activity instance.
        if (alertDialog == null) {
            val builder = TalvovioAlertDialogBuilder(this)
            builder.setTitle(resources.getString(R.string.feedback_title))
            builder.setOnCancelCallback(TalvovioDialogCallback {
                trackEvent(TrackedEvents.tapCancelSendFeedback)
            })
            builder.setCancelable(true)
            builder.setAdapter(
                FeedbackActionsListAdapter(resources.getStringArray(R.array.feedback_list_items)),
                TalvovioItemDialogCallback { _, index ->
                    handleFeedback(FeedbackType.values()[index])
                })
            alertDialog = builder.create()
        }

        alertDialog?.let {
            // This avoids calling show again when a second feedback event arrives while the dialog
            // is already open.
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun openWhatsApp() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.whatsapp_url, contractModel.contract?.contractNumber))
            )
        )
    }

    private fun openDialer() {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.uri_tel, getString(R.string.hotline_number))))
        // This flag starts the dialer in its own task rather than stacking it on this activity's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    // URLEncoder encodes blanks as '+', the URL needs them as %20
    private fun getUrlForCustomer(
        @StringRes urlRes: Int,
        customer: Customer?
    ) = getString(
        urlRes,
        URLEncoder.encode(customer?.firstName.orEmpty(), UTF_8.name()).replace("+", "%20"),
        URLEncoder.encode(customer?.lastName.orEmpty(), UTF_8.name()).replace("+", "%20"),
        URLEncoder.encode(customer?.email.orEmpty(), UTF_8.name()).replace("+", "%20")
    )

    private fun handleFeedback(type: FeedbackType) {
        // The ordinal is reused as an index into the same string array that the dialog shows, so
        // the feedback screen gets the title of the row that was tapped. For example, the type at
        // ordinal 1 gets items[1].
        val position = type.ordinal
        when (type) {
            // IDEA opens the feedback screen as a suggestion and PROBLEM opens it as a
            // non-suggestion. RATING skips the feedback screen and goes to the store.
            IDEA -> openFeedbackScreen(position, true)
            PROBLEM -> openFeedbackScreen(position, false)
            RATING -> {
                trackEvent(TrackedEvents.tapRateInStore)
                // The store URL is tried first, and the third argument is the not-installed
                // message that goes with the fallback.
                externalUrls.openUrlWithFallback(this,
                    getString(R.string.playstore_url),
                    getString((R.string.feedback_google_play_not_installed)))
            }
        }
    }

    private fun openFeedbackScreen(itemPosition: Int, isSuggestion: Boolean) {
        val items = resources.getStringArray(R.array.feedback_list_items)
        // itemPosition must be within the array's bounds. Callers pass a FeedbackType ordinal, so
        // this depends on the array having an entry for each ordinal that reaches here.
        val title = items[itemPosition]

        val intent = Intent(this, FeedbackActivity::class.java)
        // The title and the suggestion flag are sent under these literal key strings, so any
        // rename has to be matched wherever FeedbackActivity reads them.
        intent.putExtra("intent_extra_title", title)
        intent.putExtra("intent_extra_is_suggestion", isSuggestion)
        startActivity(intent)
    }

    companion object {
        /**
         * This is the extra name that onCreate reads the UrlItem from. Callers must put a
         * parcelable UrlItem under exactly this string, spaces included.
         */
        const val EXTRA_SHOW_URL_ITEM = "EXTRA SHOW URL ITEM"
    }
}
