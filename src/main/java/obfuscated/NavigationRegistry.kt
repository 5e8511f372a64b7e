/*
 * Keeps navigation targets in a map keyed by name. Lookup returns null for any name that was never
 * registered.
 */
package obfuscated

import de.talvovio.libs.navigation.NavTarget

class NavigationRegistry {
    private val routes: MutableMap<String, de.talvovio.libs.navigation.NavTarget> = mutableMapOf()

    fun register(target: NavTarget) {
        // Registering another target with the same name replaces the earlier one.
        routes[target.name] = target
    }

    fun find(name: String): NavTarget? {
        return routes[name]
    }
}
