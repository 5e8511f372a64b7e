/*
 * Provides the shared base for the app's screens: on creation it opens an injection scope for the
 * concrete class, injects tracking, auth and a layout inflater factory, then gets a view model
 * that carries activity results as one-shot events. onResume finishes the screen when auth is
 * required and no access token exists; otherwise it logs the screen through the old-style class
 * mapping and through getViewName. Results arrive in onActivityResult, are pushed into the view
 * model, and reach callbacks registered through observeActivityResults, which filter by request
 * code. The navigation helpers start activities without animation and, unless a subclass opts out,
 * finish the current one.
 */
package de.talvovio.meincongstar.features.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.LayoutInflaterCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import de.talvovio.meincongstar.features.login.LoginActivity
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.injection.BaseActivityModule
import de.talvovio.meincongstar.injection.Injector
import de.talvovio.meincongstar.injection.LifecycleOwnerModule
import de.talvovio.meincongstar.shared.tracking.AbstractTrackedEvent
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.TalvovioLayoutInflaterFactory

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.schedulers.Schedulers

import timber.log.Timber

import obfuscated.InjectingViewModelFactory

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Injected in onCreate before super.onCreate, so it is available to every lifecycle step that
     * follows.
     */
    @Inject
    lateinit var viewAndEventTracking: ViewAndEventTracking

    @Inject
    lateinit var authModel: AuthModel

    @Inject
    lateinit var layoutInflaterFactory: TalvovioLayoutInflaterFactory

    /**
     * Assigned at the end of onCreate; hideKeyboard and toggleKeyboard must not run before that.
     */
    private lateinit var inputMethodManager: InputMethodManager
    /**
     * Assigned in onCreate after super.onCreate; onActivityResult and observeActivityResults both
     * depend on it.
     */
    private lateinit var baseActivityViewModel: BaseActivityViewModel

    /**
     * Defines the name of the view that is being displayed, used for view tracking.
     * By default there is no view name, so no view is logged.
     */
    open fun getViewName(): String? = null

    /**
     * Read by launchIntent after the next screen is started: true finishes this activity, so only
     * the new screen stays on the back stack.
     */
    protected open fun shouldFinishOnLaunch(): Boolean {
        return true
    }

    /**
     * Checked in every onResume; true combined with a missing access token finishes the activity.
     */
    open fun isAuthRequired(): Boolean {
        return true
    }

    /**
     * Logs out on an IO thread, then on the main thread starts the login screen in a fresh task
     * and finishes this one. CLEAR_TASK with NEW_TASK removes every other activity in the task.
     * Nothing happens until logout completes, and the subscription is not kept.
     */
    open fun redirectToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        authModel.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action0 {
                    startActivity(intent)
                    finish()
                })
    }

    /**
     * Without a focused view there is no window token, so nothing is hidden.
     */
    open fun hideKeyboard() {
        currentFocus?.apply {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Unlike setContentView, this adds the layout to the existing content frame without replacing
     * what is already there, and returns that frame.
     */
    fun inflateIntoContent(@LayoutRes layout: Int): ViewGroup {
        val layoutInflater = layoutInflater
        val root = findViewById<ViewGroup>(android.R.id.content)
        layoutInflater.inflate(layout, root)
        // As setContentView does: the content's ComposeViews find the Activity's lifecycle.
        initializeViewTreeOwners()
        return root
    }

    fun initToolbarWithIcon(toolbar: Toolbar?, @DrawableRes iconId: Int) {
        initToolbar(toolbar, null, iconId)
    }

    /**
     * JvmOverloads lets Java callers pass only the toolbar, or the toolbar and a title. The
     * current title is kept unless a non-empty one is given, and iconId 0 keeps the default up
     * indicator. When supportActionBar is null after setting, no further step runs.
     */
    @JvmOverloads
    fun initToolbar(toolbar: Toolbar?, title: String? = null, @DrawableRes iconId: Int = 0) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        actionBar?.let {
            if (!title.isNullOrEmpty()) it.title = title

            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)

            if (iconId != 0) it.setHomeAsUpIndicator(iconId)
        }
    }

    /** Sets the toolbar as the support action bar, keeping the title the activity gives it. */
    fun initToolbarBasic(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    /** Shows the up arrow in the action bar; a tap on it arrives as android.R.id.home. */
    fun enableUpNavigation() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    @Deprecated("Tracking through @TrackView is preferred")
    fun trackEvent(eventType: AbstractTrackedEvent<Void>) {
        viewAndEventTracking.trackEvent(eventType)
    }

    @Deprecated("Tracking through @TrackView is preferred")
    fun <T> trackEventWithValue(eventType: AbstractTrackedEvent<T>, value: T) {
        viewAndEventTracking.trackEventWithValue(eventType, value)
    }

    @Deprecated("Tracking through @TrackView is preferred")
    fun <T> trackEventWithValueAndParams(
        eventType: AbstractTrackedEvent<T>,
        value: T,
        params: Map<String, String>?
    ) {
        viewAndEventTracking.trackEventWithParams(eventType, value, params)
    }

    /**
     * Old-style tracking by enum value; onResume also calls this for the view mapped to the
     * activity's class.
     */
    fun trackView(view: TrackedViews) {
        viewAndEventTracking.trackView(this, view)
    }

    /**
     * Null intents are ignored. CLEAR_TOP brings an existing instance of the target forward by
     * removing the activities above it, instead of stacking another copy. NO_ANIMATION together
     * with overridePendingTransition(0, 0) suppresses the transition.
     */
    fun launchIntent(it: Intent?) {
        if (it == null) return

        it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(it)
        overridePendingTransition(0, 0)

        if (shouldFinishOnLaunch()) finish()
    }

    open fun launchActivity(activityClass: Class<out BaseActivity>) {
        launchIntent(Intent(this, activityClass))
    }

    /**
     * Registers an observer, bound to lifecycleOwner, that hands each result with a matching
     * request code to callback and skips all others. With singleShot the observer removes itself
     * after its first match, so later results with the same code no longer reach it.
     */
    fun observeActivityResults(
        requestCode: Int,
        callback: (ActivityResult) -> Unit,
        singleShot: Boolean,
        lifecycleOwner: LifecycleOwner = this
    ) {
        val observer = object : Observer<ActivityResult> {

            override fun onChanged(activityResult: ActivityResult) {
                if (activityResult == null || activityResult.requestCode != requestCode) return

                callback.invoke(activityResult)

                if (singleShot) baseActivityViewModel.activityResults.removeObserver(this)
            }
        }

        baseActivityViewModel.activityResults.observe(lifecycleOwner, observer)
    }

    /**
     * Disables taking screenshots or scrolling through running apps (Screen Security). Call this
     * method, if you display sensible user data
     */
    protected fun enableSecureScreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    protected fun toggleKeyboard() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * The single-shot observer is registered before the activity is started, so a listener is
     * already waiting when onActivityResult publishes the result.
     */
    fun startActivityForResultWithCallback(
        requestCode: Int,
        intent: Intent,
        callback: (ActivityResult) -> Unit
    ) {
        observeActivityResults(requestCode, callback, true)

        startActivityForResult(intent, requestCode)
    }

    /**
     * Every view model obtained through ViewModelProvider(this) is built by
     * InjectingViewModelFactory. The factory receives this activity twice, plus the launching
     * intent's extras, or an empty Bundle when the intent carries none.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val intentExtras = intent?.extras ?: Bundle()
        return InjectingViewModelFactory(this, this, intentExtras)
    }

    /**
     * Logs the screen under the name from getViewName when a subclass supplies one. A warning is
     * logged if the class is also mapped in TrackedViews, because onResume then tracks the same
     * screen both ways.
     */
    open fun trackCurrentView() {
        getViewName()?.let {
            viewAndEventTracking.logScreenView(this, it)

            val oldViewName = TrackedViews.findByActivityClass(this.javaClass)

            if (oldViewName != null) {
                Timber.w("CAUTION: Both, old style view tracking and current style tracking happened.")
            }
        }
    }

    /**
     * Publishes each result as an event; observers registered through observeActivityResults
     * filter it by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        baseActivityViewModel.activityResults.setValue(ActivityResult(requestCode, resultCode, data))
    }

    /**
     * Order matters here. Injection runs before super.onCreate, so layoutInflaterFactory exists
     * when it is installed as Factory2. That install must precede super.onCreate, because a
     * LayoutInflater accepts only one factory and AppCompat installs its own during onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        val injector = Injector
            .root()
            .openScope(javaClass)

        // The scope survives configuration changes such as rotation and is closed only on a final
        // destroy.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // Close this activity's injection scope once it is finally destroyed
                if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations) {
                    injector.closeScope()
                }
            }
        })

        injector.installModule(BaseActivityModule(this))
        injector.installModule(LifecycleOwnerModule())
        injector.inject(this)

        Timber.d("Creating activity of type %s", javaClass.name)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        layoutInflaterFactory.setDelegate(delegate)
        LayoutInflaterCompat.setFactory2(layoutInflater, layoutInflaterFactory)
        super.onCreate(savedInstanceState)
        viewAndEventTracking.ensureInitialized(this)
        // Created by the default factory above and stored under the class name as its key.
        baseActivityViewModel = ViewModelProvider(this)
            .get(javaClass.name, BaseActivityViewModel::class.java)

        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onResume() {
        super.onResume()

        // With auth required and no access token, the screen finishes before any tracking runs, so
        // the visit is not logged.
        if (isAuthRequired()) {
            if (!authModel.hasAccessToken()) {
                finish()
                return
            }
        }

        // Old-style tracking by class mapping runs first, then name-based tracking; both can fire
        // on the same resume.
        val oldViewName = TrackedViews.findByActivityClass(this.javaClass)

        if (oldViewName != null) {
            trackView(oldViewName)
        }

        trackCurrentView()
    }
}
