/*
 * Offers a single static entry point that registers a new ReweModelModule with the shared Injector
 * instance.
 */
package de.talvovio.meincongstar

import de.talvovio.meincongstar.features.injection.ReweModelModule
import de.talvovio.meincongstar.injection.Injector

internal class FlavorModules {

    companion object {

        @JvmStatic
        fun installModules() {
            Injector.getInstance().installModule(ReweModelModule())
        }

    }

}
