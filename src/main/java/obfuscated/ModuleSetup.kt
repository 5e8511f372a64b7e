package obfuscated

import de.talvovio.meincongstar.BuildTypeModules
import de.talvovio.meincongstar.FlavorModules

/**
 * The modules that depend on the build's flavor and build type. [de.talvovio.meincongstar.AppInitializer]
 * touches this object among its module installations, so they are installed right then, once.
 */
object ModuleSetup {
    init {
        FlavorModules.installModules()
        BuildTypeModules.empty()
    }
}
