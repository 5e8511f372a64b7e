/*
 * Base for app screens: the two NavigationScreen overrides, onNavigate and onCreateView, both
 * first run attach, which binds the hosting MainActivity and the back stack entry and fills the
 * injected fields from an injector keyed by the entry id. onCreateView then sets up the back press
 * callback, the lifecycle observers, the background and the status bar colour around the
 * subclass's onCreateContentView. The screen's navigation helpers remove entries through the
 * NavController and finish the activity's affinity once the current stack is empty. The activity,
 * inflater, resource and string accessors only work after attach has run.
 */
package de.talvovio.meincongstar.core.ui

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.components.fairtheme.notification.NotificationTheme
import de.talvovio.meincongstar.features.activatesim.AddPosSimCardScreen
import java.util.UUID
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResultLauncher
import obfuscated.BackPressCallback
import obfuscated.BaseScreenViewModel
import obfuscated.BubbleOrPushToTop
import obfuscated.ColorConversions
import obfuscated.DependencyInjector
import androidx.activity.ComponentActivity
import javax.inject.Inject
import obfuscated.InjectorReleaser
import androidx.lifecycle.LifecycleOwner
import obfuscated.Logger2
import obfuscated.MsisdnUtils
import obfuscated.NavOptions
import obfuscated.NavigationRegistry
import obfuscated.NavigationScreen
import obfuscated.PopEntryOperation
import obfuscated.ScreenArguments
import obfuscated.ScreenColor
import obfuscated.ScreenLifecycleOwner
import obfuscated.ScreenSecurityConfig
import androidx.core.content.res.ResourcesCompat

/**
 * Bit 2 of [defaultsMask] marks the screen as requiring a selected administrable contract,
 * bit 4 resets [skipLoginCheck] to false.
 */
abstract class BaseScreen(val arguments: Bundle, skipLoginCheck: Boolean = false, defaultsMask: Int = 0) : NavigationScreen {

    /**
     * Filled by injector.injectFields in attach, as are navController and navigationRegistry;
     * reading any of them before attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var navController: NavController

    @Inject
    lateinit var navigationRegistry: NavigationRegistry

    /**
     * Set by attach from the host passed to onNavigate or onCreateView; a host that is not a
     * MainActivity makes attach throw ClassCastException.
     */
    lateinit var activity: MainActivity

    /**
     * Set only in onCreateView, so registerForActivityResult and the Compose helpers need the view
     * to be under creation or already created.
     */
    lateinit var viewLifecycleOwner: LifecycleOwner

    lateinit var backStackEntry: ScreenArguments

    /**
     * Keyed by the back stack entry id; onCreateView ties its release to that entry's lifecycle
     * through InjectorReleaser.
     */
    lateinit var injector: DependencyInjector

    /**
     * Example: defaultsMask 6 sets bit 2 and bit 4, so the contract argument becomes true and this
     * becomes false, whatever was passed.
     */
    val skipLoginCheck: Boolean = if ((defaultsMask and 4) != 0) false else skipLoginCheck

    val baseScreenViewModel: BaseScreenViewModel by viewModels()

    init {
        // Written into the constructor's own Bundle, the same one onCreateView later hands to
        // onCreateContentView; defaultsMask 2 stores true, 0 or 4 store false.
        arguments.putBoolean("ARGUMENT_REQUIRES_SELECTED_ADMINISTRABLE_CONTRACT", (defaultsMask and 2) != 0)
    }

    companion object {
        @JvmStatic
        fun closeWithReverseTransition(baseScreen: BaseScreen) {
            // Removes this screen's entry with options built from the controller's
            // reverseTransitionPair, and finishes the activity if that empties the current stack.
            baseScreen.navigateTo(NavOptions(baseScreen.navController.reverseTransitionPair))
        }
    }

    /**
     * Receives the constructor's arguments Bundle, not saved instance state.
     */
    abstract fun onCreateContentView(savedInstanceState: Bundle?): View

    open fun onCreateMenu(menu: Menu) {
    }

    open fun onDestroy() {
    }

    open fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    open fun onPause() {
    }

    open fun onResume() {
    }

    open fun onStart() {
    }

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        // A fresh random key on each call registers a new entry every time; the registry ties it
        // to viewLifecycleOwner, unregisters it when that lifecycle is destroyed, and throws if
        // that lifecycle is already STARTED.
        return activity.activityResultRegistry.register(UUID.randomUUID().toString(), viewLifecycleOwner, contract, callback)
    }

    fun createComposeView(content: @Composable () -> Unit): ComposeView {
        val composeView = ComposeView(activity)
        setComposeContent(composeView, content)
        return composeView
    }

    fun setComposeContent(composeView: ComposeView, content: @Composable () -> Unit) {
        // The owner is set before setContent so the composition finds a lifecycle on the view tree
        // even before the view is attached to a window.
        composeView.setViewTreeLifecycleOwner(viewLifecycleOwner)
        composeView.setContent {
            // Every screen's Compose content is wrapped by BaseScreenSetContent together with this
            // screen.
            BaseScreenSetContent(this, content)
        }
    }

    fun navigateToIntent(intent: Intent) {
        val component = intent.component
        var className = component?.className
        // An intent without an explicit component is looked up under the empty class name.
        if (className == null) {
            className = ""
        }
        // A class name the registry does not know goes to the system as an activity start; a known
        // one becomes in-app navigation with the intent's extras as arguments.
        if (navigationRegistry.find(className) == null) {
            activity.startActivity(intent)
        } else {
            navController.navigateToPath(className, intent.extras)
        }
    }

    override fun onCreateView(host: ComponentActivity, viewLifecycleOwner: ScreenLifecycleOwner, backStackEntry: ScreenArguments): View {
        attach(host, backStackEntry)
        this.viewLifecycleOwner = viewLifecycleOwner
        Logger2.debug("Created screen of type %s", javaClass.name)
        // Bound to the view lifecycle owner, so the dispatcher drops the callback when the view is
        // destroyed.
        activity.onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, BackPressCallback(this))
        val view = onCreateContentView(arguments)
        // Set after onCreateContentView, so it replaces any background the subclass put on its
        // root view.
        view.background = getBackgroundDrawable()
        // The injector is released with the back stack entry, not with the view, so it outlives a
        // recreated view.
        this.backStackEntry.entry.lifecycle.addObserver(InjectorReleaser(injector))
        this.viewLifecycleOwner.lifecycle.addObserver(ViewLifecycleObserver(this))
        // Runs after onCreateContentView, so a status bar colour applied while building the
        // content is reset to the default.
        activity.applyStatusBarColor(ColorConversions.toArgb(ScreenColor.statusBarDefault), true, NotificationTheme.statusBarStyle(host), false)
        return view
    }

    override fun onNavigate(host: ComponentActivity, backStackEntry: ScreenArguments, navController: NavController) {
        attach(host, backStackEntry)
        // The check reads isLoginRequired, not skipLoginCheck; an unauthenticated user gets the
        // login route bubbled up or pushed on top.
        if (isLoginRequired && !baseScreenViewModel.authModel.isAuthenticated()) {
            navController.executeOperation(BubbleOrPushToTop(null, "login"), NavOptions(null))
        }
    }

    fun setScreenSecurity(screenShotsAllowed: Boolean) {
        // With FLAG_SECURE as the mask, 0 clears that bit and FLAG_SECURE sets it, leaving the
        // other window flags as they are.
        val flags = if (screenShotsAllowed) 0 else WindowManager.LayoutParams.FLAG_SECURE
        // When screen security is disabled, the window flags are left unchanged. Otherwise only
        // the FLAG_SECURE bit is touched, because it is the mask.
        if (!ScreenSecurityConfig.get().disabled) {
            activity.window.setFlags(flags, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun navigateTo(navOptions: NavOptions) {
        // Removes this screen's own entry; finishAffinity then also finishes activities below this
        // one in the task that share its affinity.
        navController.executeOperation(PopEntryOperation(backStackEntry), navOptions)
        if (navController.currentStack.isEmpty()) {
            activity.finishAffinity()
        }
    }

    open fun getBackgroundDrawable(): Drawable? {
        // Overlay entries get no background, so the content under them is not painted over.
        if (backStackEntry.target.displayOptions.isOverlay) {
            return null
        }
        val theme = activity.theme
        return ResourcesCompat.getDrawable(resources, R.drawable.main_background, theme)
    }

    /**
     * Delegates to the activity, so this accessor, menuInflater, resources and getString are only
     * valid after attach.
     */
    val layoutInflater: LayoutInflater
        get() = activity.layoutInflater

    val menuInflater: MenuInflater
        get() = activity.menuInflater

    val resources: Resources
        get() = activity.resources

    fun getString(resId: Int, vararg formatArgs: Any?): String {
        return activity.getString(resId, *formatArgs)
    }

    fun getString(resId: Int): String {
        return activity.getString(resId)
    }

    /**
     * The defaults are no toolbar, title resource 0 and no title; subclasses override what they
     * show.
     */
    open val toolbar: Toolbar?
        get() = null

    open fun getTitleResId(): Int {
        return 0
    }

    open val title: String?
        get() = null

    /** Up indicator of [toolbar]; 0 keeps the default back arrow. */
    open val navigationIcon: Int
        get() = 0

    /** The hosting activity, as a Fragment's requireActivity() gives it. */
    fun requireActivity(): MainActivity = activity

    /** Pops this screen's entry, as [closeWithReverseTransition] does. */
    fun popBackStack() {
        closeWithReverseTransition(this)
    }

    fun hideKeyboard() {
        MsisdnUtils.hideKeyboard(activity)
    }

    /**
     * Runs on every onNavigate and onCreateView, so the fields are reassigned and injection
     * repeats each time, reusing the injector already registered for this entry id.
     */
    fun attach(host: ComponentActivity, backStackEntry: ScreenArguments) {
        activity = host as MainActivity
        this.backStackEntry = backStackEntry
        // Reuse the injector registered for this entry, otherwise derive a child of the root injector
        injector = if (DependencyInjector.injectors.containsKey(this.backStackEntry.id)) {
            DependencyInjector.forKey(this.backStackEntry.id)
        } else {
            DependencyInjector.root.createChild(this.backStackEntry.id)
        }
        injector.injectFields(this)
    }

    /**
     * True for every screen except AddPosSimCardScreen and its subclasses.
     */
    open val isLoginRequired: Boolean
        get() = this !is AddPosSimCardScreen

    /**
     * Delegates to navigateUp instead of removing this screen's own entry as navigateTo does.
     */
    open fun goBack() {
        navController.navigateUp()
        if (navController.currentStack.isEmpty()) {
            activity.finishAffinity()
        }
    }
}
