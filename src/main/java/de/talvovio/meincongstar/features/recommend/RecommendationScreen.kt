/*
 * Shows the refer-a-friend screen as a Compose view driven by RecommendationViewModel, and turns
 * the one-off events the view model posts to eventState into actions: navigating to the footnote
 * and explanation dialogs, sharing the code through the system chooser, copying it to the
 * clipboard, opening the FAQ page or closing. After any event is handled, the screen writes Idle
 * back to eventState so the same event is not acted on twice. Data is fetched and the view tracked
 * on every onResume. Clipboard and FAQ handling live in companion functions that take the screen
 * as a parameter to reach its injected helpers.
 */
package de.talvovio.meincongstar.features.recommend

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import obfuscated.CSCTrackingData
import obfuscated.TalvovioToast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import obfuscated.ExternalUrls
import obfuscated.FootnoteFormatter
import javax.inject.Inject
import de.talvovio.meincongstar.core.ui.viewModels

class RecommendationScreen : BaseScreen {

    /**
     * Injected lateinit field; it must be set before copyCodeToClipboard runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    private lateinit var talvovioToast: TalvovioToast

    /**
     * Injected lateinit field used only by openFaq; the same injection-before-use rule applies.
     */
    @Inject
    private lateinit var externalUrls: ExternalUrls

    constructor(arguments: Bundle) : super(arguments)

    private val recommendationViewModel by viewModels<RecommendationViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View = createComposeView {
        RecommendationView(recommendationViewModel)
    }.apply {
        // Observation is bound to viewLifecycleOwner, so events are handled only while the view
        // exists.
        observe(recommendationViewModel.eventState, viewLifecycleOwner) { event ->
            when (event) {
                is RecommendationViewModel.UiState.ShowFootnotes -> {
                    val footnotes = event.footnotes
                    val bundle = Bundle().apply {
                        // The dialog title is taken from the first footnote, so the list must not
                        // be empty; first() throws NoSuchElementException on an empty list.
                        putString("fullscreen dialog title", footnotes.first().title)
                        // All footnotes, not just the first, are combined into one content string.
                        putString("fullscreen dialog content", FootnoteFormatter.format(footnotes))
                        // The link color is resolved from R.color.secondary with a null theme.
                        putInt(
                            "fullscreen dialog link color",
                            ResourcesCompat.getColor(
                                this@RecommendationScreen.resources,
                                R.color.secondary,
                                null
                            )
                        )
                        // Adds a third group, "fussnote", to the two groups this screen tracks in
                        // onResume.
                        putParcelable(
                            "fullscreen dialog tracked view event",
                            Tracking.ContentGroupView(
                                listOf(
                                    "mgm",
                                    "uebersicht",
                                    "fussnote"
                                )
                            )
                        )
                    }
                    // Arguments travel under plain string keys, so each key must match exactly
                    // what the full_screen_dialog destination reads.
                    navController.navigateToPath("full_screen_dialog", bundle)
                }

                is RecommendationViewModel.UiState.ShowCurrentDiscountExplanation -> {
                    val bundle = Bundle().apply {
                        // Copied into an ArrayList because putStringArrayList accepts only
                        // ArrayList.
                        putStringArrayList("arg_bullets", ArrayList(event.bullets))
                        putParcelable("arg_formatted_price", event.price)
                        putString("arg_current_tariff", event.currentTariff)
                    }
                    navController.navigateToPath(
                        "recommendation_current_discount_explanation",
                        bundle
                    )
                }

                is RecommendationViewModel.UiState.ShowFriendZoneExplanation -> {
                    val bundle = Bundle().apply {
                        // The discount levels must be Parcelable to be stored this way, and the
                        // list is copied into an ArrayList for the same reason as the bullets.
                        putParcelableArrayList("arg_discount_levels", ArrayList(event.discountLevels))
                        putString("arg_title", event.title)
                        putString("arg_description", event.description)
                        // A Bundle float cannot be null, so a missing card width is stored as 0f.
                        putFloat("arg_friend_zone_card_width", event.friendZoneCardWith ?: 0f)
                    }
                    navController.navigateToPath(
                        "recommendation_friendzone_explanation",
                        bundle
                    )
                }

                is RecommendationViewModel.UiState.ShareRecommendationCode -> {
                    val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        // The flag is set on the inner share intent; the chooser built from it is
                        // what gets started.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        putExtra(Intent.EXTRA_TEXT, event.message)
                    }

                    val chooserIntent =
                        Intent.createChooser(shareIntent, null) // No title for appChooser

                    navigateToIntent(chooserIntent)
                }

                is RecommendationViewModel.UiState.CopyCodeToClipboard -> {
                    // Copying succeeds only when a ClipboardManager is available; otherwise an
                    // error toast is shown.
                    copyCodeToClipboard(this@RecommendationScreen, event.code)
                }

                is RecommendationViewModel.UiState.ShowFAQs -> {
                    // The URL may be null; openFaq replaces it with a fallback.
                    openFaq(this@RecommendationScreen, event.url)
                }
                RecommendationViewModel.UiState.Close -> {
                    // Leaves the screen by popping the back stack.
                    popBackStack()
                }

                // Idle needs no action; it is also the value written back after every event, so
                // the when stays exhaustive.
                RecommendationViewModel.UiState.Idle -> Unit
            }
            // Reset so each event is handled only once
            recommendationViewModel.eventState.value =
                RecommendationViewModel.UiState.Idle
        }
    }

    /**
     * Runs on every resume, so data is fetched again when the user returns from a dialog, the
     * chooser or the browser.
     */
    override fun onResume() {
        recommendationViewModel.fetchData()
        tracking.trackViewWithGroups(listOf("mgm", "uebersicht"))
    }

    companion object {

        /**
         * Takes the screen as a parameter because the companion object has no instance of its own;
         * the system service is fetched through the screen's activity.
         */
        private fun copyCodeToClipboard(screen: RecommendationScreen, code: String) {
            val clipboard =
                ContextCompat.getSystemService(screen.activity, ClipboardManager::class.java)
            // With no clipboard service, an error toast is shown and the function returns before
            // any clip is built.
            if (clipboard == null) {
                screen.talvovioToast.showError(
                    screen.activity, screen.getString(
                        R.string.recommend_clipboard_code_not_copied
                    )
                )
                return
            }

            // The label comes from a string resource, and the clip text is exactly the code.
            val clip = ClipData.newPlainText(
                screen.activity.getString(R.string.recommend_clipboard_code_label),
                code
            )
            clipboard.setPrimaryClip(clip)

            // The success toast is shown only after setPrimaryClip has been called.
            screen.talvovioToast.showSuccess(
                screen.activity, screen.getString(
                    R.string.recommend_clipboard_code_copied
                )
            )
        }

        private fun openFaq(
            screen: RecommendationScreen,
            url: String?
        ) {
            // When the view model supplies no URL, the fallback string resource is used, and that
            // same resolved URL is also what goes into the tracking data.
            val faqUrl = url ?: screen.resources.getString(R.string.recommend_faqs_fallback)
            screen.externalUrls.openUrl(
                context = screen.activity,
                url = faqUrl,
                trackingData = CSCTrackingData(
                    listOf(faqUrl),
                    "freundeskreis_faq"
                )
            )
        }
    }
}
