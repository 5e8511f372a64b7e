package de.talvovio.meincongstar.core.domain

/**
 * The product family of a contract: mobile tariffs or fixed-line (home) products. The backend
 * sends it as text; anything unrecognised or missing reads as [UNKNOWN].
 */
enum class ProductCluster {
    MOBILE,
    FIXED,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun fromValue(value: String?): ProductCluster =
            entries.firstOrNull { it.name.equals(value, true) } ?: UNKNOWN

        @JvmStatic
        fun toEnum(value: String?): ProductCluster = fromValue(value)
    }
}
