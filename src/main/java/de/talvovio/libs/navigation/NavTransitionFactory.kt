package de.talvovio.libs.navigation

import obfuscated.DurationTransition

/**
 * Creates the [DurationTransition] used by [NavController].
 */
internal object NavTransitionFactory : () -> DurationTransition {

    /**
     * Each call returns a new DurationTransition; no instance is shared.
     */
    override fun invoke() = DurationTransition()
}
