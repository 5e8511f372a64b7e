package de.talvovio.libs.navigation

import android.os.Bundle
import obfuscated.NavigationScreen

/**
 * Defines a navigation target.
 *
 * @property name the registered route name to be used for navigation.
 * @property displayOptions defines special behavior or appearance attributes for the screen.
 * @property screen creates the screen from its arguments.
 */
class NavTarget(
    val name: String,
    val displayOptions: DisplayOptions = DisplayOptions(),
    val screen: (Bundle) -> NavigationScreen
) {
    /**
     * Always null here, so it never tells two targets apart in equals or hashCode.
     */
    val graph: String? = null

    /**
     * Describes how a navigation target should be displayed.
     *
     * @property isOverlay whether the screen is displayed as an overlay.
     * @property shouldSaveState whether the entry's state is kept when the activity saves its state.
     */
    data class DisplayOptions(val isOverlay: Boolean = false, val shouldSaveState: Boolean = true)

    /**
     * Lambdas compare by identity, so targets built with separately created screen lambdas are
     * never equal.
     */
    override fun equals(other: Any?) = this === other || (other is NavTarget
            && name == other.name
            && graph == other.graph
            && displayOptions == other.displayOptions
            && screen == other.screen)

    /**
     * Uses the same fields as equals, so equal targets hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (graph?.hashCode() ?: 0)
        result = 31 * result + displayOptions.hashCode()
        result = 31 * result + screen.hashCode()
        return result
    }

    override fun toString() = "NavTarget(name=$name, graph=$graph, displayOptions=$displayOptions, screen=$screen)"
}
