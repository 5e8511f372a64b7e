package de.talvovio.libs.navigation

import obfuscated.NavTransition

/**
 * Creates the [NavTransition] used by [NavController].
 */
internal object NavTransitionFactory : () -> NavTransition {

    /**
     * Each call returns a new NavTransition; no instance is shared.
     */
    override fun invoke() = NavTransition()
}
