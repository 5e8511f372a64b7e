/*
 * Shows the profile Compose view and turns single events from ProfileViewModel into actions:
 * opening a web page through the token generator, opening a contact URL, or showing an error
 * toast. It also watches for a confirmation code result and forwards that code to the contact data
 * change path. While the screen is resumed its security flag is off and the screen view is
 * tracked. When the screen pauses, the flag is turned back on.
 */
package de.talvovio.meincongstar.features.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import obfuscated.ConfirmationCodeResult
import obfuscated.ConfirmationCodeResultViewModel
import obfuscated.TalvovioToast
import obfuscated.ExternalUrls
import javax.inject.Inject
import obfuscated.Logger

class ProfileScreen(arguments: Bundle) : BaseScreen(arguments, skipLoginCheck = true) {

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private val profileViewModel: ProfileViewModel by viewModels()

    private val confirmationCodeResultViewModel: ConfirmationCodeResultViewModel by viewModels(
        "confirmation code result viewmodel"
    )

    override fun onCreateContentView(bundle: Bundle?): View {

        // Each branch handles one event type. After handling, the value is set back to None so the
        // same event is not acted on again when the observer is called again.
        profileViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ProfileViewModel.UiEvent.NavigateToUrl -> {
                    val url = event.url
                    // The first lambda is the success callback and does nothing. The trailing
                    // lambda runs on failure and only logs the error together with the URL.
                    webTokenGenerator.continueInWebCSC(
                        activity,
                        viewLifecycleOwner,
                        url,
                        profileViewModel.communicationSettingsTitle,
                        event.cscTrackingData,
                        {}
                    ) {
                        Logger.error(it, "Opening external link $url failed!")
                    }
                }

                is ProfileViewModel.UiEvent.ContactTalvovio -> {
                    val urls = externalUrls
                    val mainActivity = activity
                    activity.getString(R.string.data_locked_contact_page_title)
                    urls.openUrl(mainActivity, event.url, null)
                }

                is ProfileViewModel.UiEvent.ShowErrorToast -> {
                    // The message resource is resolved at the moment the event is handled, using
                    // the activity's current resources.
                    val text = activity.getString(event.textResId)
                    talvovioToast.showError(activity, text, Toast.LENGTH_LONG)
                }

                ProfileViewModel.UiEvent.None -> Unit
            }
            // assure actions will be dispatched only once
            profileViewModel.navigationEvents.value = ProfileViewModel.UiEvent.None
        }

        // The back stack entry is the lifecycle owner here, so this observer is tied to that
        // entry's lifecycle rather than to the view's.
        confirmationCodeResultViewModel.result.observe(
            backStackEntry.entry,
            this::handleConfirmationCodeResult
        )

        return createComposeView { ProfileView() }
    }

    private fun handleConfirmationCodeResult(confirmationCodeResult: ConfirmationCodeResult?) {
        // A null result means nothing is pending. After navigating, the result is reset to null so
        // the same code is not forwarded a second time.
        if (confirmationCodeResult != null) {
            val path = "/profile/change_contact_data"
            val args = Bundle()
            args.putString(
                "argument change contact data confirmation code",
                confirmationCodeResult.confirmationCode
            )
            navController.navigateToPath(path, args)
            confirmationCodeResultViewModel.result.value = null
        }
    }

    override fun onResume() {
        // This call pairs with onPause: security is off only while the screen is resumed.
        setScreenSecurity(false)
        // A screen view under the single name "profil" is tracked on every resume, not only on the
        // first display.
        tracking.trackScreen(listOf("profil"))
    }

    override fun onPause() {
        setScreenSecurity(true)
    }
}
