/*
 * Lists the app flavors by identifier; isJaMobil compares the build's FeatureFlags.FLAVOR string
 * with JaMobil's identifier.
 */
package de.talvovio.meincongstar.shared.util

import obfuscated.FeatureFlags

enum class Flavor(val identifier: String) {
    Talvovio("talvovio"),
    JaMobil("ja"),
    PennyMobil("penny");

    companion object {
        fun isJaMobil(): Boolean {
            return FeatureFlags.FLAVOR == JaMobil.identifier
        }
    }
}
