/*
 * Shows a screen whose view model emits navigation destinations. A NavigateToWeb destination with
 * a URL is handled in one of two ways: for an authenticated user its URL goes to the web token
 * generator, and for any other user it opens externally and the app then navigates to /login.
 * After each destination the observer resets it to Empty. When the token flow calls back, a flag
 * is set, and the next onPause navigates up two path levels. onPause also tracks the screen with a
 * label that depends on login state.
 */
package de.talvovio.meincongstar.features.activatesim

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.activatesim.AddPosSimCardViewModel.NextDestination.Empty
import de.talvovio.meincongstar.features.activatesim.AddPosSimCardViewModel.NextDestination.NavigateToWeb
import java.io.Serializable
import obfuscated.AddPosSimCardBinding
import obfuscated.CSCTrackingData
import obfuscated.ExternalUrls
import javax.inject.Inject
import obfuscated.ScreenArguments
import obfuscated.obfuscateUrl
import obfuscated.prepareArguments

class AddPosSimCardScreen(arguments: Bundle) : BaseScreen(arguments) {

    companion object {}

    /**
     * Data binding of the screen layout, set in [onCreateContentView].
     */
    lateinit var dataBinding: AddPosSimCardBinding

    /**
     * View model of this screen.
     */
    private val viewModel: AddPosSimCardViewModel by ViewModelLazy(
        AddPosSimCardViewModel::class,
        {
            // Kept null, the same as in the factory lambda below, and passed unchanged to
            // resolveViewModelStoreOwner.
            val name: String? = null
            resolveViewModelStoreOwner(name, backStackEntry.entry, navController).viewModelStore
        },
        {
            val name: String? = null
            val screenArguments = this.arguments
            prepareArguments(this, screenArguments)
            // With name null this always yields MainActivity::class.java, and the
            // backStackEntry.id branch is not taken.
            val ownerClass: Serializable =
                if (name == null) MainActivity::class.java else backStackEntry.id
            createScreen(
                activity,
                resolveOwner(name, backStackEntry.entry, navController),
                screenArguments,
                ownerClass
            )
        }
    )

    /**
     * Set once the web token flow has opened the browser; [onPause] then navigates back.
     */
    private var returnedFromBrowser = false

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        viewModel.destination.observe(viewLifecycleOwner) { destination ->
            when (destination) {
                is NavigateToWeb -> {
                    val secureUrl = destination.url
                    // A NavigateToWeb without a URL leads to nothing except the reset to Empty
                    // below.
                    if (secureUrl != null) {
                        val sanitizedUrl = secureUrl.obfuscateUrl()
                        val screenName = getString(R.string.activate_prepaid_sim)
                        val trackingData = CSCTrackingData(sanitizedUrl, screenName)
                        val isUserLoggedIn = baseScreenViewModel.authModel.isAuthenticated()

                        // Only this branch can set returnedFromBrowser, through the callback given
                        // to continueInWebCSC.
                        if (isUserLoggedIn) {
                            webTokenGenerator.continueInWebCSC(
                                activity,
                                viewLifecycleOwner,
                                secureUrl,
                                screenName,
                                trackingData,
                                { returnedFromBrowser = true },
                            )
                        } else {
                            externalUrls.open(activity, secureUrl, true, trackingData)
                            navController.navigateToPath("/login")
                        }
                    }
                }
                Empty -> {
                }
            }
            // Runs after every emission, so a later re-delivery of the last value finds Empty and
            // does nothing.
            viewModel.destination.value = Empty
        }

        // setup binding view
        dataBinding = AddPosSimCardBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@AddPosSimCardScreen.viewModel
        }

        return dataBinding.root
    }

    /**
     * The toolbar home button goes back. Other items return false, so they are not consumed here.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                goBack()
                true
            }
            else -> false
        }

    /**
     * Tracks the page and, once the user came back from the browser, navigates up two levels.
     */
    override fun onPause() {
        // Tracks on every pause. The second segment ends in eingeloggt or nicht-eingeloggt,
        // depending on isAuthenticated at that moment.
        tracking.trackScreen(
            listOf(
                "sim-aktivierung",
                "prepaid-legitimation-rufnummernmitnahme-" +
                        if (baseScreenViewModel.authModel.isAuthenticated()) "eingeloggt" else "nicht-eingeloggt"
            )
        )
        if (returnedFromBrowser) {
            // Cleared before navigating, so each browser return navigates only once.
            returnedFromBrowser = false
            // Relative path that moves two levels up from the current route.
            navController.navigateToPath("../..")
        }
    }

    override val toolbar: Toolbar
        get() = dataBinding.addPosSimToolbar

    override val title: String
        get() = getString(R.string.add_pos_sim_card_title)
}
