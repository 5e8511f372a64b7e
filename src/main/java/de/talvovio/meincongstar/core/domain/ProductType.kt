package de.talvovio.meincongstar.core.domain

/**
 * The kind of a contract's product. The backend sends it as text ("PRE_PAID", "PREPAID",
 * "post-paid", ...); anything unrecognised or missing reads as [UNKNOWN].
 */
enum class ProductType {
    PRE_PAID,
    POST_PAID,
    FIXED,
    UNKNOWN;

    companion object {
        @JvmField
        val PREPAID = PRE_PAID

        @JvmField
        val POSTPAID = POST_PAID

        /** Compares without case and without '_' or '-', so "PREPAID" and "pre_paid" both match. */
        @JvmStatic
        fun fromValue(value: String?): ProductType {
            val key = value?.uppercase()?.replace("_", "")?.replace("-", "") ?: return UNKNOWN
            return entries.firstOrNull { it.name.replace("_", "") == key } ?: UNKNOWN
        }

        @JvmStatic
        fun parse(value: String?): ProductType = fromValue(value)

        @JvmStatic
        fun toEnum(value: String?): ProductType = fromValue(value)

        @JvmStatic
        fun fromString(value: String?): ProductType = fromValue(value)
    }
}
