/*
 * Data class holding the bottom bar's list of navigation items.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.bottomnavigation.BottomNavItem

data class BottomBarUiState(
    val navItems: List<BottomNavItem>
)
