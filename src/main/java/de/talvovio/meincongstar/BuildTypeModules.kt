/*
 * Provides a static no-op method, callable from Java, that does nothing.
 */
package de.talvovio.meincongstar

internal class BuildTypeModules {

    companion object {

        @JvmStatic
        fun empty() {
            // Intentionally empty
        }

    }

}
