/*
 * androidx.startup initializer that installs AirshipModule into the root DependencyInjector;
 * listing CoreInitializer as a dependency makes startup run it first.
 */
package de.talvovio.meincongstar.core.push

import android.content.Context
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.AirshipModule
import obfuscated.DependencyInjector
import androidx.startup.Initializer

class AirshipInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        CoreInitializer::class.java
    )

    override fun create(context: Context) {
        with(DependencyInjector.root) {
            installModule(AirshipModule())
        }
    }
}
