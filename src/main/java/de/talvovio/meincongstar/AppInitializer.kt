package de.talvovio.meincongstar

import android.app.Application
import android.content.Context
import de.talvovio.meincongstar.core.CoreInitializer
import de.talvovio.meincongstar.core.CrashlyticsController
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
import obfuscated.LoginManager
import obfuscated.ModuleSetup
import obfuscated.NetworkModule
import obfuscated.PreferencesModule
import obfuscated.RepositoryBundle
import obfuscated.StartupTask
import obfuscated.TrackingModule
import obfuscated.ViewModelModule
import obfuscated.WinBackProvider
import obfuscated.f52
import obfuscated.h52

class AppInitializer : f52<Unit> {

    /**
     * Reading any lateinit field below before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @h52
    lateinit var initializers: Set<StartupTask>
    @h52
    lateinit var lifecycleListeners: Set<LifecycleListener>

    @h52
    lateinit var oauthTokens: AuthModel

    @h52
    lateinit var selectedContractRepository: SelectedContractRepository

    @h52
    lateinit var cacheInitializer: RepositoryBundle

    @h52
    lateinit var remoteConfig: RemoteConfig

    @h52
    lateinit var foregroundActivityProvider: ForegroundActivityProvider

    @h52
    lateinit var pushService: AirshipPushManager

    @h52
    lateinit var trackingService: Tracking

    @h52
    lateinit var loginManager: LoginManager

    lateinit var coreComponent: CrashlyticsController
        private set

    override fun a(): List<Class<out f52<*>>> {
        return listOf(CoreInitializer::class.java)
    }

    override fun b(context: Context) {
        // Uses the application context, so installed modules never hold a shorter-lived context
        // such as an Activity.
        val application = context.applicationContext as Application
        val injector = DependencyInjector.getInstance()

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
        // InitializerModule receives this instance itself.
        injector.installModule(InitializerModule(this))
        injector.installModule(ViewModelModule())
        injector.installModule(WinBackProvider())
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
}
