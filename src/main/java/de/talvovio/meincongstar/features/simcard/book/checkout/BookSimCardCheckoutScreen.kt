/*
 * Hosts the SIM booking checkout UI as a Compose view and turns the view model's one-off events
 * into navigation, external links or a full-screen footnote dialog. onCreateContentView builds the
 * view, starts customer observation, and then subscribes to navigation events and error messages
 * with the view lifecycle owner. Error messages appear as long toasts. onResume reports the
 * order-overview screen path to tracking.
 */
package de.talvovio.meincongstar.features.simcard.book.checkout

import android.os.Bundle
import android.view.View
import android.widget.Toast
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavPath
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.tracking.trackScreen
import obfuscated.TalvovioToast
import obfuscated.ExternalUrls
import obfuscated.NavigateToPath
import obfuscated.DeepLinkRoute
import javax.inject.Inject
import de.talvovio.meincongstar.core.ui.viewModels

class BookSimCardCheckoutScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel by viewModels<BookSimCardCheckoutViewModel>()

    /**
     * Both lateinit fields are field-injected, and reading either one before injection has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var externalUrls: ExternalUrls

    override fun onCreateContentView(
        savedInstanceState: Bundle?
    ): View {
        val view = createComposeView {
            BookSimCardCheckoutView(viewModel)
        }

        // This runs on every content view creation, so a recreated view triggers it again before
        // the observers below are attached.
        viewModel.observeCustomer()

        // Observing with viewLifecycleOwner ties the handlers to the view rather than the screen,
        // so they do not outlive a destroyed view.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                BookSimCardCheckoutViewModel.UiEvent.BookingSuccess -> {
                    navController.navigateToPath("book_sim_card_success")
                }

                BookSimCardCheckoutViewModel.UiEvent.Retry -> {
                    navController.navigateToPath("privacy")
                }

                is BookSimCardCheckoutViewModel.UiEvent.OpenPriceList -> {
                    // The screen does not open the price list URL itself and passes it back to the
                    // view model instead.
                    viewModel.openPriceList(event.url)
                }

                BookSimCardCheckoutViewModel.UiEvent.Close -> {
                    val url = resources.getString(R.string.agb_url)
                    resources.getString(R.string.legal_agb)
                    externalUrls.openUrl(activity, url, null)
                }

                BookSimCardCheckoutViewModel.UiEvent.NavigateBack -> {
                    val url = resources.getString(R.string.withdrawal_url)
                    resources.getString(R.string.legal_withdrawal)
                    externalUrls.openUrl(activity, url, null)
                }

                is BookSimCardCheckoutViewModel.UiEvent.ShowFootNotes -> {
                    // The footnote title, the footnote text and a tracking view event go as bundle
                    // arguments to the full_screen_dialog deep-link route. The tracking path is
                    // the screen's own onResume path with "fussnote" appended.
                    val bundle = Bundle()
                    bundle.putString("fullscreen dialog title", event.footNotesTitle)
                    bundle.putString("fullscreen dialog content", event.footNotesText)
                    bundle.putParcelable(
                        "fullscreen dialog tracked view event",
                        Tracking.ContentGroupView(
                            listOf(
                                "vertrag",
                                "sim-karten-und-esim",
                                "multisim-buchen",
                                "bestelluebersicht",
                                "fussnote"
                            )
                        )
                    )
                    navController.navigate(
                        NavigateToPath(
                            NavPath(listOf(DeepLinkRoute(bundle, "full_screen_dialog")), false)
                        )
                    )
                }
            }
        }

        // Every emitted message becomes its own long toast, shown in the hosting activity.
        viewModel.errors.observe(viewLifecycleOwner) { errorMessage ->
            talvovioToast.showToast(activity, errorMessage, Toast.LENGTH_LONG)
        }

        return view
    }

    override fun onResume() {
        // This runs each time the screen resumes, so coming back to it reports the same
        // four-segment path again.
        tracking.trackScreen(
            listOf(
                "vertrag",
                "sim-karten-und-esim",
                "multisim-buchen",
                "bestelluebersicht",
            ),
        )
    }

    companion object
}
