package de.talvovio.meincongstar.features.productchange

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.DependencyInjector
import obfuscated.ProductChangeEvent

/**
 * Installs the product change module into the root injector during App Startup.
 */
class ProductChangeInitializer : Initializer<Unit> {
    /**
     * App Startup runs CoreInitializer before create() here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            CoreInitializer::class.java
        )
    }

    override fun create(context: Context): Unit {
        DependencyInjector.root.installModule(ProductChangeEvent())
    }
}
