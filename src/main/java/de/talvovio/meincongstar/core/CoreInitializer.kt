package de.talvovio.meincongstar.core

import android.content.Context
import androidx.startup.Initializer
import obfuscated.CoreModule
import obfuscated.DependencyInjector

/**
 * Startup initializer that registers CoreModule with the root injector.
 */
class CoreInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        DependencyInjector.root.installModule(CoreModule())
    }

    /**
     * Empty list, so this initializer waits on no other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()
}
