/*
 * Runs through AndroidX App Startup and installs FixedContractPasswordModule into the root
 * injector. Listing CoreInitializer as a dependency makes that initializer run first.
 */
package de.talvovio.meincongstar.features.fixedcontractpassword

import android.content.Context
import androidx.startup.Initializer
import de.talvovio.meincongstar.core.CoreInitializer
import obfuscated.DependencyInjector
import obfuscated.FixedContractPasswordModule

class FixedContractPasswordInitializer : Initializer<Unit> {
    override fun dependencies() = listOf(CoreInitializer::class.java)

    override fun create(context: Context) {
        DependencyInjector.root.installModule(FixedContractPasswordModule())
    }
}
