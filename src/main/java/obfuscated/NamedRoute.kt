package obfuscated

import de.talvovio.libs.navigation.NavController

/**
 * Makes the back stack [name] the current one (a bottom bar tab keeps its own stack under its
 * route name), creating it empty when it does not exist yet. Its entries are left as they are.
 */
class NamedRoute(val name: String) : NavigationRoute() {

    override fun navigate(navHostController: NavController) {
        require(!name.contains("/")) { "Stack name '$name' contains slashes (/)." }
        if (!navHostController.backStacks.containsKey(name)) {
            navHostController.backStacks[name] = emptyList()
        }
        // The last key is the current one, as in the saved state.
        navHostController.stackKeys.remove(name)
        navHostController.stackKeys.add(name)
        navHostController.currentStackKey = name
        navHostController.notifyNavigators()
    }

    override fun equals(other: Any?) = this === other || (other is NamedRoute && name == other.name)

    override fun hashCode() = name.hashCode()

    override fun toString() = "NamedRoute(name=$name)"
}
