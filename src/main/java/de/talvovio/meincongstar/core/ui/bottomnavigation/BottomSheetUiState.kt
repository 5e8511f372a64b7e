/*
 * Holds the bottom sheet's menu entries and whether the sheet shows.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

data class BottomSheetUiState(
    val navItems: List<BottomNavItem.MenuItem>,
    val isVisible: Boolean,
)
