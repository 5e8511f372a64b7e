/*
 * Models the entries of a bottom navigation bar: a sealed base holds selected and unselected icon
 * resources, a label resource and a selection flag. MenuItem adds a route and an optional trailing
 * icon. MoreTabItem fixes its icons, label and id, so only its selection state differs between
 * instances.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talvovio.ja.R

sealed class BottomNavItem(
    @DrawableRes open val selectedIcon: Int,
    @DrawableRes open val unselectedIcon: Int,
    @StringRes open val text: Int,
    open val isSelected: Boolean
) {
    data class MenuItem(
        val route: String,
        @DrawableRes override val selectedIcon: Int,
        @DrawableRes override val unselectedIcon: Int,
        @StringRes override val text: Int,
        override val isSelected: Boolean,
        @DrawableRes val trailingIcon: Int?
    ) : BottomNavItem(selectedIcon, unselectedIcon, text, isSelected)

    data class MoreTabItem(
        override val isSelected: Boolean
    ) :
        BottomNavItem(
            R.drawable.ic_more_fair,
            R.drawable.ic_more_fair,
            R.string.bottombar_more,
            isSelected
        ) {
        val id: String = "more"
        override val selectedIcon: Int = R.drawable.ic_more_fair
        override val unselectedIcon: Int = R.drawable.ic_more_fair
        override val text: Int = R.string.bottombar_more

        // The fixed id and resources take part in equality and the string form as well
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another MoreTabItem can match, so a MenuItem with the same resources is never
            // equal to it.
            if (other !is MoreTabItem) return false
            if (id != other.id) return false
            if (selectedIcon != other.selectedIcon) return false
            if (unselectedIcon != other.unselectedIcon) return false
            if (text != other.text) return false
            return isSelected == other.isSelected
        }

        override fun hashCode(): Int {
            // Mixes the same five fields that equals compares, so equal items get equal hashes,
            // and Int overflow simply wraps. The selection flag adds 1 or 0 last, so two items
            // that differ only in isSelected hash exactly one apart.
            val result = (((id.hashCode() * 31 + selectedIcon) * 31 + unselectedIcon) * 31 + text) * 31
            return result + if (isSelected) 1 else 0
        }

        override fun toString(): String =
            "MoreTabItem(id=$id, selectedIcon=$selectedIcon, unselectedIcon=$unselectedIcon, text=$text, isSelected=$isSelected)"
    }
}
