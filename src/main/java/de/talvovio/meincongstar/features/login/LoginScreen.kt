/*
 * Shows the login screen from a data-binding layout that hosts the Compose LoginView, and acts on
 * each loginStatus value the view model emits. Depending on the value it opens contracts or the
 * dashboard, goes back, starts SIM activation, opens a browser URL, clears other stacks or shows
 * the debug menu. After creation it copies a stored login name into the view model and, if the
 * user is already authenticated, sets a status that triggers navigation at once. Both onResume and
 * onNavigate push the "opt_in" screen while the tracking opt-in has not been answered. Back closes
 * the activity.
 */
package de.talvovio.meincongstar.features.login

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.login.LoginViewModel.LoginStatus
import obfuscated.BubbleOrPushToTop
import obfuscated.CSCTrackingData
import obfuscated.ClearAllStacks
import obfuscated.ColorConversions
import obfuscated.TalvovioToast
import obfuscated.DebugMenuHandler
import obfuscated.ExternalUrls
import obfuscated.FeatureFlags
import androidx.activity.ComponentActivity
import javax.inject.Inject
import obfuscated.LoginBinding
import obfuscated.LoginScreenHolder
import obfuscated.NamedRoute
import obfuscated.NavOptions
import obfuscated.NavigateToPath
import obfuscated.ScreenArguments
import obfuscated.Transition
import obfuscated.TransitionPair
import obfuscated.obfuscateUrl

class LoginScreen(
    arguments: Bundle
) :
    BaseScreen(arguments) {

    private val viewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var contractHandler: TalvovioToast

    @Inject
    lateinit var debugMenuHandler: DebugMenuHandler

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Every status is handled once and then reset to None, so a later re-delivery of the same
        // LiveData value does not repeat the navigation.
        viewModel.loginStatus.observe(viewLifecycleOwner) { loginStatus ->
            when (loginStatus) {
                is LoginStatus.ContractsNotLoaded -> navigateToContracts(false)
                is LoginStatus.ContractsLoadedButNoContractSelected -> navigateToContracts(true)
                is LoginStatus.SelectedContractKnown -> {
                    val navOptions = NavOptions(TransitionPair(Transition(), Transition()))
                    // If login is the only screen in its stack, all stacks are cleared and the
                    // dashboard is opened. Otherwise the user returns to the screen below.
                    if (navController.getCurrentStack().size == 1) {
                        navController.executeOperation(
                            ClearAllStacks() then NamedRoute("dashboard") then NavigateToPath(
                                null,
                                "/dashboard"
                            ),
                            navOptions
                        )
                    } else {
                        navController.navigateUpInternal(navOptions)
                    }
                }


                is LoginStatus.SelectedContractUnknown -> {
                }


                is LoginStatus.NavigateToActivateSim -> {
                    // The feature flag chooses between the in-app activation path and the external
                    // prepaid activation URL.
                    if (FeatureFlags.shouldOfferActivateSimOverMigration()) {
                        navController.navigateToPath("/login/activate_sim_card")
                    } else {
                        externalUrls.openUrl(requireActivity(), getString(R.string.prepaid_activation_url), null)
                    }
                }


                is LoginStatus.NavigateToTerminateContractInBrowser -> {
                    val contractTerminationUrl = resources.getString(R.string.contract_termination_url)
                    externalUrls.openUrl(
                        requireActivity(),
                        contractTerminationUrl,
                        CSCTrackingData(
                            contractTerminationUrl.obfuscateUrl(),
                            "vertrag_kuendigen"
                        )
                    )
                }


                is LoginStatus.ClearAllUnderlyingStacks -> {
                    // Other stacks are cleared while the current one is kept, but nothing is
                    // cleared while a "deep_link_browser" screen is in the current stack.
                    if (navController.getCurrentStack().none { screenArguments ->
                            screenArguments.name == "deep_link_browser"
                        }
                    ) {
                        navController.navigate(ClearAllStacks(excludeCurrentStack = true))
                    }
                }

                LoginStatus.ShowDebugMenu -> {
                    // The value picked in the debug menu is written into the password field.
                    debugMenuHandler.showMenu(
                        requireActivity()
                    ) { viewModel.password.value = it }
                }


                else -> Unit
            }
            // Runs after every branch, including the ones that do nothing.
            viewModel.loginStatus.value = LoginStatus.None
        }

        viewModel.allButtonsVisible.observe(viewLifecycleOwner) { enabled ->
            setScreenSecurity(enabled)
        }

        // If the login field is prefilled by a username, the state in the view model will change
        val loginNameSystem = viewModel.authModel.systemDataStore.loginName.value
        // The view model is only changed when the stored name is non-empty and differs. postValue
        // applies the change asynchronously, and the reset-password phone is updated with the same
        // name.
        if (!TextUtils.isEmpty(viewModel.authModel.systemDataStore.loginName.value)) {
            val loginNameViewModel = viewModel.username.value
            if (loginNameSystem != loginNameViewModel) {
                viewModel.username.postValue(loginNameSystem)
                viewModel.updateResetPasswordPhone(loginNameSystem)
            }
        }

        // The observer is already registered above, so setting the status here starts navigation
        // without any user input.
        if (viewModel.authModel.isAuthenticated()) {
            if (viewModel.selectedContractRepository.isContractSelected()) {
                viewModel.loginStatus.value = LoginStatus.SelectedContractKnown
            } else {
                viewModel.loginStatus.value = LoginStatus.ContractsNotLoaded
            }
        }

        val binding = LoginBinding.inflate(layoutInflater)
        // A lifecycle owner lets the layout's LiveData bindings update while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.composeView.setContent {
            LoginView(viewModel)
        }

        binding.backgroundView.background = ColorDrawable(
            ColorConversions.toArgb(LoginScreenHolder.profileResources.background)
        )

        return binding.root
    }


    override fun onResume() {
        // The wrong-credential counter restarts on every resume. isInitialized acts as a one-shot
        // flag, so the stored-credential login runs at most once until it is set again.
        viewModel.wrongCredentialCount = 0
        if (viewModel.isInitialized) {
            viewModel.isInitialized = false
            viewModel.loginWithStoredCredential()
        }

        // A null opt-in value means the question was never answered, so the opt-in screen is
        // brought to the top.
        if (viewModel.optInRepository.trackingOptInShown.value == null) {
            val operation = BubbleOrPushToTop(null, "opt_in")
            val navOptions = NavOptions(null)
            viewModel.navController.executeOperation(operation, navOptions)
        }

        // The screen view is tracked only when this screen is on top of its stack and no error
        // message is shown.
        if (navController.getCurrentStack().last() == backStackEntry && viewModel.errorMessage.value.isNullOrBlank()) {
            tracking.trackScreen(
                "Login".obfuscateUrl()
            )
        }
    }

    private fun navigateToContracts(suppressReloading: Boolean) {
        // The previous screen is the one just below this one; with a single-entry stack the index
        // is -1 and the result is null.
        val previousScreen = navController.getCurrentStack().getOrNull(
            navController.getCurrentStack().lastIndex - 1
        )
        // getBoolean returns false for a missing key, so any previous screen with arguments that
        // do not set the flag to true is popped back to. No previous screen, null arguments or a
        // true flag leads to contracts instead.
        if (previousScreen?.arguments?.getBoolean("ARGUMENT_REQUIRES_SELECTED_ADMINISTRABLE_CONTRACT") == false) {
            popBackStack()
        } else {
            navController.navigateToPath(
                "../contracts",
                Bundle().apply {
                    putBoolean("SUPPRESS_RELOADING_CONTRACTS", suppressReloading)
                    // Both flags are passed to the contracts screen; suppressReloading is true
                    // only when contracts are already loaded but none is selected.
                    putBoolean("CLOSE_APP_ON_BACK_NAVIGATION", true)
                }
            )
        }
    }


    override fun getBackgroundDrawable(): Drawable? {
        return null
    }

    override val isLoginRequired: Boolean
        get() = false


    /**
     * Back finishes the whole activity instead of popping this screen.
     */
    override fun goBack() {
        requireActivity().finish()
    }


    override fun onNavigate(host: ComponentActivity, screenArguments: ScreenArguments, navController: NavController) {
        super.onNavigate(host, screenArguments, navController)

        // This repeats the opt-in check from onResume, but through the navController passed in.
        if (viewModel.optInRepository.trackingOptInShown.value == null) {
            val operation = BubbleOrPushToTop(null, "opt_in")
            val navOptions = NavOptions(null)
            navController.executeOperation(operation, navOptions)
        }

    }
}
