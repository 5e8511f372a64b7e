package de.talvovio.meincongstar.features.widget

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.core.CoreInitializer
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import obfuscated.DependencyInjector
import obfuscated.NavigationRegistry
import obfuscated.Provides

/**
 * Binds the three data consumption widget types (large, small bar, small text) as the set that
 * [DataConsumptionWidgetUpdater] and [ContractSummaryListObserver] draw into, and starts the
 * updater, so placed widgets follow login, the selected contract and fresh consumption data. The
 * widget's configuration screen is the route its deep link opens ("data_consumption_widget_config").
 */
class DataConsumptionWidgetInitializer : Initializer<Unit> {

    // The updater it starts takes the app's modules (the Context among them).
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CoreInitializer::class.java, AppInitializer::class.java)

    @OptIn(ExperimentalStdlibApi::class)
    override fun create(context: Context) {
        val injector = DependencyInjector.root
        injector.installModule(DataConsumptionWidgetModule())

        val type = typeOf<DataConsumptionWidgetUpdater>().javaType
        val key = Keys.keyFor(type)
        val updater = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as DataConsumptionWidgetUpdater
        updater.startObserving()

        val registryType = typeOf<NavigationRegistry>().javaType
        val registryKey = Keys.keyFor(registryType)
        val navigationRegistry =
            (injector.providers[registryKey]?.get() ?: injector.resolve(registryType, registryKey)) as NavigationRegistry
        navigationRegistry.register(NavTarget("data_consumption_widget_config") { DataConsumptionWidgetConfigScreen(it) })
    }

    class DataConsumptionWidgetModule {
        @Provides
        fun provideWidgetTypes(
            dataConsumptionWidget: DataConsumptionWidget,
            smallBarDataConsumptionWidget: SmallBarDataConsumptionWidget,
            smallTextDataConsumptionWidget: SmallTextDataConsumptionWidget,
        ): Set<@JvmSuppressWildcards BaseWidget> =
            setOf(dataConsumptionWidget, smallBarDataConsumptionWidget, smallTextDataConsumptionWidget)
    }
}
