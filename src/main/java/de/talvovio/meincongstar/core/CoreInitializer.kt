package de.talvovio.meincongstar.core

import android.content.Context
import obfuscated.ComponentInitializer
import obfuscated.CoreModule
import obfuscated.DependencyInjector

/**
 * Startup initializer that registers CoreModule with the root injector.
 */
class CoreInitializer : ComponentInitializer<Unit> {
    override fun create(context: Context) {
        DependencyInjector.rootInjector().installModule(CoreModule())
    }

    /**
     * Empty list, so this initializer waits on no other initializer.
     */
    override fun dependencies(): List<Class<out ComponentInitializer<*>>> = ArrayList()
}
