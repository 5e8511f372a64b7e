/*
 * Hosts the app's single-activity shell. onCreate injects fields, sets up the inflater and status
 * bar, rebinds the shared navigation controller to this instance, builds its view containers and,
 * on a fresh start, picks a start route from login and contract state. Observers then turn
 * forced-update info into a blocking dialog and auth events into navigation. handleDeepLinkIntent
 * runs on creation and on every new intent, and routes links either straight into the navigation
 * controller or through a separate deep-link activity. onResume performs a fallback logout when
 * the token has expired, and activity results are republished on the view model's event bus.
 */
package de.talvovio.meincongstar.core.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.ui.bottomnavigation.BottomNavigationView
import de.talvovio.meincongstar.core.ui.bottomnavigation.BottomNavigationViewModel
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.features.forceupdate.ForceUpdateDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.update.DeepLinkWithTimestamp
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.core.util.DynamicLinkResolver
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import java.util.concurrent.TimeUnit
import obfuscated.ActivityResultEvent
import de.talvovio.meincongstar.core.tracking.Tracking
import obfuscated.AppLogger
import obfuscated.ClearAllStacks
import obfuscated.ColorConversions
import obfuscated.ConditionalRoute
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import obfuscated.DependencyInjector
import obfuscated.DebugMenuHandler
import obfuscated.ForcedUpdateClickListener
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import obfuscated.ProductStateHolder
import javax.inject.Inject
import obfuscated.InjectingViewModelFactory
import de.talvovio.meincongstar.shared.ui.TalvovioLayoutInflaterFactory
import obfuscated.LogConfigAction
import obfuscated.LogConfigurator
import obfuscated.MainViewModel
import obfuscated.NamedRoute
import obfuscated.NavOptions
import obfuscated.NavigateToPath
import obfuscated.NavigationRoute
import obfuscated.NavigationRegistry
import obfuscated.PostLogoutAction
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo
import obfuscated.ResolvedDeepLink
import obfuscated.RootRoute
import obfuscated.StatusBarUpdateListener
import obfuscated.StatusColors
import obfuscated.chain
import obfuscated.resetToLogin
import rx.android.schedulers.AndroidSchedulers

/**
 * The opt-in is needed because the forced-update dialog builder is handed GlobalScope, so work it
 * launches is not tied to this activity's lifecycle.
 */
@OptIn(DelicateCoroutinesApi::class)
class MainActivity : AppCompatActivity() {

    /**
     * Gets the AppCompat delegate and is then installed as factory2, both before super.onCreate; a
     * LayoutInflater accepts factory2 only once, and it must be set before any view is inflated.
     */
    @Inject
    lateinit var layoutInflaterFactory: TalvovioLayoutInflaterFactory

    /**
     * Outlives single activity instances. onCreate detaches it from the previous host's lifecycle
     * and saved-state registry before binding it to this activity.
     */
    @Inject lateinit var navController: NavController

    /**
     * Its forcedUpdates value is observed in onCreate, and each non-null value opens the
     * non-cancelable update dialog.
     */
    @Inject lateinit var forcedUpdateModel: ProductStateHolder
    @Inject lateinit var forcedUpdateDialogBuilder: ForceUpdateDialogBuilder
    @Inject lateinit var analyticsTracker: Tracking
    @Inject lateinit var webTokenGenerator: WebTokenGenerator
    @Inject lateinit var debugMenuHandler: DebugMenuHandler

    @Inject
    lateinit var navigationRouter: NavigationRegistry

    /**
     * Built by defaultViewModelProviderFactory below, so it is created by the injecting factory
     * with the launch intent's extras.
     */
    val viewModel: MainViewModel by viewModels<MainViewModel>()

    /**
     * The forced-update dialog now on screen. It is dismissed before a new one is created, so this
     * code shows at most one at a time.
     */
    private var currentDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    /**
     * Set from outside to fill the options menu. While it is null, onPrepareOptionsMenu returns
     * false and the menu is not displayed.
     */
    var optionsMenuListener: ((Menu) -> Boolean)? = null
    /**
     * Kept so a later color request can cancel a running animation before it overwrites the newer
     * color.
     */
    private var statusBarAnimator: ValueAnimator? = null

    /**
     * Every viewModels() lookup on this activity goes through this factory, including the bottom
     * bar's. Missing extras are replaced by an empty Bundle, so the factory always gets a non-null
     * one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val extras = intent.extras ?: Bundle()
            return InjectingViewModelFactory(this, this, extras)
        }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Dependency bootstrap
        installSplashScreen()
        // Must run before any injected field is read below. Reading a lateinit field earlier would
        // throw UninitializedPropertyAccessException.
        DependencyInjector.root.injectFields(this) // Inject all @Inject annotated fields into the activity

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        layoutInflaterFactory.setDelegate(delegate)

        layoutInflater.factory2 = layoutInflaterFactory
        LogConfigurator.applyConfig(LogConfigAction(0))
        super.onCreate(savedInstanceState)
        // Applied instantly because animated is false, and durationMs is ignored on that path.
        applyStatusBarColor(ColorConversions.toArgb(StatusColors.statusBar), animated = false, durationMs = 0L, lightIcons = false)
        window.decorView.setBackgroundColor(ColorConversions.toArgb(StatusColors.background))

        // Detach the navigation controller from a previous activity instance
        navController.stackObserver?.let { binding ->
            val boundActivity = binding.host
            // Removing the old observer and saved-state provider stops the previous activity from
            // driving or saving the back stacks once this instance takes over.
            boundActivity.lifecycle.removeObserver(binding)
            boundActivity.savedStateRegistry.unregisterSavedStateProvider(navController.savedStateKey)
        }
        navController.stackObserver = null
        // The overlay from the previous activity is taken out of its old parent, because a View
        // can have only one parent and a new overlay is built below.
        val previousOverlay = navController.constraintContainer
        if (previousOverlay != null) {
            (previousOverlay.parent as ViewGroup?)?.removeView(previousOverlay)
            navController.constraintContainer = null
        }
        navController.host = this
        // Each entry's views belonged to the old window. Their lifecycle is moved to destroyed,
        // and they are left detached so that no entry keeps a stale view.
        for (entry in navController.backStacks.values.flatten().toList()) {
            entry.registryOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            entry.view = null
            entry.isAttached = false
        }
        // Handed to the new observer so it knows whether the system is recreating the activity
        // with saved state.
        val shouldRestoreState = savedInstanceState != null
        navController.host?.let { boundActivity ->
            val binding = navController.StackLifecycleObserver(boundActivity, shouldRestoreState)
            navController.stackObserver = binding
            boundActivity.lifecycle.addObserver(binding)
            boundActivity.savedStateRegistry.registerSavedStateProvider(navController.savedStateKey, binding)
        }

        // Initialize UI BEFORE handling navigation
        setContentView(R.layout.activity_main)

        // Get reference to the FrameLayout container
        val mainLayout: FrameLayout = findViewById(R.id.main)

        // Setup Navigation Controller containers
        val hostActivity = checkNotNull(navController.host)
        // Root container for screens. The overlay ConstraintLayout is nested inside it, and both
        // fill their parent.
        val rootContainer = FrameLayout(hostActivity, null)
        rootContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        navController.container = rootContainer
        mainLayout.addView(rootContainer)
        val overlayContainer = ConstraintLayout(hostActivity, null)
        overlayContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        navController.constraintContainer = overlayContainer
        navController.container?.addView(overlayContainer)

        // Handle Initial Navigation (only if not restoring)
        if (savedInstanceState == null) {
            val mainViewModel = viewModel
            // The checks run in order, so an unauthenticated user always gets /login whatever the
            // contract state. Example: logged in with no selected contract gives /contracts.
            val startDestination = when {
                !mainViewModel.authModel.isAuthenticated() -> "/login"
                !mainViewModel.selectedContractRepository.isContractSelected() -> "/contracts"
                else -> "/dashboard"
            }
            // Captured by the ConditionalRoute lambda, which chooses between clearing all stacks
            // and the named dashboard route. It is true only for /dashboard.
            val navigatingToDashboard = startDestination == "/dashboard"
            navController.navigate(
                chain(
                    ConditionalRoute(ClearAllStacks(false), NamedRoute("dashboard")) { navigatingToDashboard },
                    NavigateToPath(null, startDestination),
                ),
            )
        }

        // Show the forced update dialog whenever update information arrives
        val forcedUpdateData = forcedUpdateModel.forcedUpdates
        // Called for each new value. A null value shows no dialog and leaves any open one in
        // place.
        forcedUpdateData.observe(this) { productInfo: ForcedUpdateInfo? ->
            if (productInfo != null) {
                val mainViewModel = viewModel
                // A logged-in user is logged out before the dialog appears. The follow-up
                // PostLogoutAction runs on the main thread.
                if (mainViewModel.authModel.isAuthenticated()) {
                    // onErrorComplete turns a failed logout into completion, so PostLogoutAction
                    // runs whether or not the request succeeds.
                    mainViewModel.authModel.createLogoutRequest().onErrorComplete()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PostLogoutAction(mainViewModel))
                }

                // Repeated update notices replace the previous dialog instead of stacking on top
                // of it.
                currentDialog?.dismiss()
                val dialogBuilder = forcedUpdateDialogBuilder
                val builder = TalvovioAlertDialogBuilder(this, GlobalScope)
                // Each server-provided text falls back to a string resource when it is null.
                builder.setTitle(productInfo.title ?: getString(R.string.open_link_dialog_title))
                builder.setMessageText(productInfo.message ?: getString(R.string.login_update_popup_message))
                builder.setPositiveButton(
                    productInfo.buttonLabel ?: getString(R.string.login_update_popup_confirm),
                    ForcedUpdateClickListener(dialogBuilder, this, productInfo),
                )
                // Back presses and outside taps cannot close it, so the positive button's listener
                // is the only exit this code provides.
                builder.setCancelable(false)
                val dialog = builder.create()
                currentDialog = dialog
                dialog.show()
            }
        }

        val bottomBarContainer = findViewById<ComposeView>(R.id.bottomBarContainer)
        bottomBarContainer.setContent {
            FairThemeContainer {
                // Scoped to the activity, so it is created through defaultViewModelProviderFactory
                // and kept across recompositions.
                val bottomBarState: BottomNavigationViewModel by viewModels()
                BottomNavigationView(bottomBarState)
            }
        }

        // Runs on every creation, including recreation. An intent relaunched from history has its
        // link data stripped first.
        handleDeepLinkIntent()

        // Each event is handled once and then reset to Idle. That reset calls this observer again,
        // which hits the no-op branch, and a recreated activity does not replay the last
        // navigation.
        viewModel.authState.observe(this) { authState ->
            when (authState) {
                AuthEvent.Idle -> {
                    // Nothing to do
                }

                is AuthEvent.ShowLogin -> {
                    if (authState.clearStack) {
                        resetToLogin(navController)
                    } else {
                        navController.navigate(NavigateToPath(null, "login"))
                    }
                }

                is AuthEvent.StartReauthentication -> {
                    val bundle = Bundle()
                    bundle.putInt("REAUTHENTICATION_INFO_TEXT", authState.infoText)
                    navController.navigate(NavigateToPath(bundle, "reauthentication"))
                    AppLogger.info("Started reauthentication.")
                }

                AuthEvent.Logout -> {
                    val bundle = Bundle()
                    bundle.putBoolean("CLOSE_APP_ON_BACK_NAVIGATION", true)
                    navController.navigateToPath("contracts", bundle)
                }
            }
            viewModel.authState.value = AuthEvent.Idle
        }

    }

    /**
     * Handles the deep link carried by the current intent: an already resolved deep link,
     * a raw URI, a dynamic link, or a deep link kept back during an app update.
     */
    @Suppress("DEPRECATION")
    private fun handleDeepLinkIntent() {
        val mainViewModel = viewModel
        val intent = this.intent!!

        // Ignore deep link data when the activity was launched from history
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            // With both sources cleared, only the dynamic-link and stored-update paths below can
            // still produce a link.
            intent.data = null
            intent.removeExtra("ResolvedDeepLink")
        }

        val resolvedDeepLink = intent.getParcelableExtra<ResolvedDeepLink>("ResolvedDeepLink")
        if (resolvedDeepLink != null) {
            // Removing the extra after reading it keeps the same link from being navigated again
            // when the intent is handled a second time.
            intent.removeExtra("ResolvedDeepLink")

            val navOptions = NavOptions(null)

            // A null menu counts as "dashboard". Example: menu "tariff" makes isDashboardMenu
            // false, so the ConditionalRoute weighs dashboardRoute against NamedRoute("tariff");
            // navigation to the link's path is chained after it either way.
            val menuValue = resolvedDeepLink.menu ?: "dashboard"
            val isDashboardMenu = menuValue == "dashboard"
            val dashboardRoute = chain(
                chain(RootRoute(), NamedRoute("dashboard")),
                NavigateToPath(null, "dashboard"),
            )
            val route = chain(
                ConditionalRoute(dashboardRoute, NamedRoute(menuValue)) { isDashboardMenu },
                NavigateToPath(resolvedDeepLink.path),
            )
            mainViewModel.navController.executeOperation(route, navOptions)
        } else {
            // A raw URI is passed by class name to the deep-link activity. The data is cleared
            // after the start, so handling the same intent again does not open it twice.
            val data = intent.data
            if (data != null) {
                (Intent(Intent.ACTION_VIEW, data)).apply {
                    setClassName(this@MainActivity, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
                }.also { openWebTokenLinkIntent ->
                    startActivity(openWebTokenLinkIntent)
                    intent.data = null
                }
            } else {
                // The callback fires only if a dynamic link is found. The stored-update check
                // below runs right after this call returns, not inside the callback.
                DynamicLinkResolver.resolveDynamicLink(intent) { link: Uri ->
                    (Intent(Intent.ACTION_VIEW, link)).apply {
                        setClassName(this@MainActivity, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
                    }.also { deepLinkIntent ->
                        startActivity(deepLinkIntent)
                    }
                }

                // A deep link stored during an app update is only executed within one hour
                val appUpdateHelper = mainViewModel.appUpdateHelper
                // The stored link is cleared on the first read whatever its age, so it is tried at
                // most once.
                val pendingDeepLink: DeepLinkWithTimestamp? = appUpdateHelper.appUpdateDataStore.deepLinkWithTimestamp
                var myAppUri: Uri? = null
                if (pendingDeepLink != null) {
                    // Example: a link stored 30 minutes ago has age 1,800,000 ms, below 3,600,000,
                    // so it is parsed and opened. At one hour or more it is dropped.
                    val age = System.currentTimeMillis() - pendingDeepLink.timestamp
                    appUpdateHelper.appUpdateDataStore.deepLinkWithTimestamp = null
                    if (age < TimeUnit.HOURS.toMillis(1L)) {
                        AppLogger.info("AppUpdateHelper: Deeplink is still valid and can be executed")
                    } else {
                        AppLogger.info("AppUpdateHelper: Deeplink is too old and should not be executed any more")
                    }
                    if (age < TimeUnit.HOURS.toMillis(1L)) {
                        myAppUri = Uri.parse(pendingDeepLink.uri)
                    }
                }

                if (myAppUri != null) {
                    AppLogger.info("AppUpdateHelper: MainActivityViewModel resolveDeepLink: Now we handle the unknown deeplink after app update")
                    AppLogger.info("AppUpdateHelper: MainActivityViewModel resolveDeepLink: Deeplink reads: $myAppUri")
                    (Intent(Intent.ACTION_VIEW, myAppUri)).apply {
                        setClassName(this@MainActivity, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
                    }.also { openWebTokenLinkIntent ->
                        startActivity(openWebTokenLinkIntent)
                    }
                }
            }
        }
    }

    /**
     * Only while no product state has been loaded. An expired token then triggers a logout whose
     * errors are ignored, followed by a ShowLogin(false) event, which navigates to login without
     * clearing the stack.
     */
    override fun onResume() {
        val mainViewModel = viewModel
        if (mainViewModel.productStateHolder.stateSubject.value == null) {
            val authManager = mainViewModel.authModel
            if (authManager.isTokenExpired()) {
                // Token expired and still not logged out: perform a backup logout
                authManager.createLogoutRequest().onErrorComplete().subscribe()
                authManager.authState.value = AuthEvent.ShowLogin(false)
            }
        }
        super.onResume()
    }

    /**
     * setIntent is needed because handleDeepLinkIntent reads this.intent. Without it, the original
     * launch intent would be processed again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeepLinkIntent()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val listener = optionsMenuListener
        return listener?.invoke(menu) ?: false
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are republished as ActivityResultEvent, so any subscriber to viewModel.events
        // can react to requests it started.
        viewModel.events.publish(ActivityResultEvent(requestCode, resultCode, data))
    }

    /**
     * Both branches cancel a running animation first, so an older animation cannot overwrite the
     * new color. The icon appearance changes at once, even when the color is animated.
     */
    fun applyStatusBarColor(
        color: Int,
        animated: Boolean,
        durationMs: Long,
        lightIcons: Boolean,
    ) {
        if (animated) {
            statusBarAnimator?.cancel()
            val fromColor = window.statusBarColor
            // ArgbEvaluator blends each color channel from fromColor to color over durationMs, and
            // StatusBarUpdateListener receives every frame's value.
            statusBarAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, color)?.apply {
                duration = durationMs
                addUpdateListener(StatusBarUpdateListener(this@MainActivity))
                start()
            }
        } else {
            statusBarAnimator?.cancel()
            window.statusBarColor = color
        }
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightIcons
    }
}
