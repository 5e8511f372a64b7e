package obfuscated

import de.talvovio.libs.navigation.NavController

/**
 * navController is only a constructor parameter and is not kept as a property.
 */
class NavigationHost(val owner: BackStackEntry, navController: NavController)
