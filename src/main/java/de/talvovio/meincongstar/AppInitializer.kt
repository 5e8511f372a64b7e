package de.talvovio.meincongstar

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.core.CrashlyticsController
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.push.AirshipPushManager
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.ForegroundActivityProvider
import de.talvovio.meincongstar.core.util.RemoteConfig
import obfuscated.ApplicationModule
import obfuscated.ClockModule
import obfuscated.ConfigModule
import obfuscated.DatabaseModule
import obfuscated.DependencyInjector
import obfuscated.ImageModule
import obfuscated.InitializerModule
import obfuscated.LifecycleListener
import de.talvovio.meincongstar.features.login.LoginRepository
import obfuscated.ModuleSetup
import obfuscated.NetworkModule
import obfuscated.PreferencesModule
import obfuscated.RemoteConfigListener
import obfuscated.RepositoryBundle
import obfuscated.StartupTask
import obfuscated.TrackingModule
import obfuscated.ViewModelModule
import obfuscated.WinBackProvider
import javax.inject.Inject

class AppInitializer : Initializer<Unit> {

    /**
     * Reading any lateinit field below before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var initializers: Set<StartupTask>
    @Inject
    lateinit var lifecycleListeners: Set<LifecycleListener>

    @Inject
    lateinit var oauthTokens: AuthModel

    @Inject
    lateinit var selectedContractRepository: SelectedContractRepository

    @Inject
    lateinit var cacheInitializer: RepositoryBundle

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var foregroundActivityProvider: ForegroundActivityProvider

    @Inject
    lateinit var olderForegroundActivityProvider: de.talvovio.meincongstar.shared.ForegroundActivityProvider

    @Inject
    lateinit var pushService: AirshipPushManager

    @Inject
    lateinit var trackingService: Tracking

    @Inject
    lateinit var loginManager: LoginRepository

    lateinit var coreComponent: CrashlyticsController
        private set

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CoreInitializer::class.java)
    }

    override fun create(context: Context) {
        // Uses the application context, so installed modules never hold a shorter-lived context
        // such as an Activity.
        val application = context.applicationContext as Application
        val injector = DependencyInjector.root

        // install app local modules
        injector.installModule(ConfigModule())
        injector.installModule(ApplicationModule(application))
        injector.installModule(PreferencesModule())
        injector.installModule(ClockModule())
        injector.installModule(DatabaseModule())
        injector.installModule(TrackingModule())
        injector.installModule(ImageModule())
        // only touches the object so that it is initialized here
        ModuleSetup
        injector.installModule(NetworkModule())
        injector.installModule(de.talvovio.meincongstar.injection.NetworkModule()) // older screens' MarsAPI/AuthAPI (v12/)
        // InitializerModule receives this instance itself.
        injector.installModule(InitializerModule(this))
        injector.installModule(ViewModelModule())
        injector.installModule(WinBackProvider())
    }

    /**
     * Called from [TalvovioApp.onCreate]: makes sure the startup initializers have run (the
     * InitializationProvider of androidx.startup runs them before the Application's onCreate on a
     * device; a host that starts no content providers leaves them to this call), then fills the
     * fields above from the root injector and starts the app-wide parts they hold.
     */
    fun onCreate(application: Application) {
        runStartupInitializers(application)
        DependencyInjector.root.injectFields(this)

        coreComponent = CrashlyticsController(
            DependencyInjector.root.unresolved<SystemDataStore>(),
            FirebaseCrashlyticsProvider
        )

        // Foreground/background tracking of the launcher activity
        application.registerComponentCallbacks(foregroundActivityProvider)
        application.registerActivityLifecycleCallbacks(foregroundActivityProvider.ForegroundActivityLifecycleCallback())
        application.registerReceiver(foregroundActivityProvider, IntentFilter(Intent.ACTION_SCREEN_OFF))
        // the older screens' foreground activity, on which AuthModel opens the reauthentication
        application.registerActivityLifecycleCallbacks(olderForegroundActivityProvider)

        // Tracking follows the opt-in and the remote config flag; remote config is fetched at each start.
        trackingService.subscribe()
        remoteConfig.remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigListener(remoteConfig))

        // Push: Airship takes off with the push service's settings (AirshipModule).
        pushService.initializeAirship(application)

        // Cached customer, contract and balance data are loaded in the background.
        GlobalScope.launch { cacheInitializer.initCaches() }

        notifyLifecycleListeners(application, TalvovioApp.LifecycleEvent.CREATED)
    }

    fun onTerminate(application: Application) {
        notifyLifecycleListeners(application, TalvovioApp.LifecycleEvent.ABOUT_TO_TERMINATE)
    }

    /**
     * Initializes every initializer listed as meta-data of the InitializationProvider in the
     * manifest, in dependency order, as androidx.startup does; those already initialized are
     * skipped by androidx.startup itself.
     */
    private fun runStartupInitializers(application: Application) {
        val startup = androidx.startup.AppInitializer.getInstance(application)
        val providerInfo = try {
            application.packageManager.getProviderInfo(
                ComponentName(application, InitializationProvider::class.java),
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val names = providerInfo?.metaData?.keySet().orEmpty()
            .filter { providerInfo?.metaData?.getString(it) == "androidx.startup" }
        // This class first, so its modules are installed before the feature initializers run.
        startup.initializeComponent(AppInitializer::class.java)
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            val initializer = Class.forName(name) as Class<out Initializer<Any?>>
            startup.initializeComponent(initializer)
        }
    }

    /**
     * Reads lifecycleListeners, so it must not run before that field is assigned.
     */
    fun notifyLifecycleListeners(application: Application, event: TalvovioApp.LifecycleEvent) {
        // highest priority first
        val listeners = ArrayList(lifecycleListeners).sortedWith { first, second -> second.priority.compareTo(first.priority) }
        // sortedWith is stable, so listeners with equal priority keep the set's iteration order.
        for (lifecycleListener in listeners) {
            // Only ordinal 1 reaches the listeners. Ordinals 0 and 2 do nothing, and any other
            // ordinal is ignored, because when is used as a statement.
            when (event.ordinal) {
                0 -> Unit
                1 -> lifecycleListener.trimMemory(application)
                2 -> Unit
            }
        }
    }

    companion object {
        /** The application context, set as soon as the Application object exists. */
        @JvmStatic
        lateinit var appContext: Context
            private set

        @JvmStatic
        fun onInit(application: Application) {
            appContext = application
        }
    }
}
