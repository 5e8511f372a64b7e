package de.talvovio.meincongstar.shared.util

/**
 * Each flavour carries its own identifier string.
 */
enum class Flavor(val identifier: String) {
    Talvovio("talvovio"),
    JaMobil("ja"),
    PennyMobil("penny");

    companion object {
        fun isJaMobil(): Boolean {
            return JaMobil.identifier == Talvovio.identifier
        }
    }
}
