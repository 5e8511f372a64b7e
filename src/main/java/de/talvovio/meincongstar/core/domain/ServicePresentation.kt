package de.talvovio.meincongstar.core.domain

/** How a contract's services are presented; anything unknown or missing reads as [UNKNOWN]. */
enum class ServicePresentation {
    CLASSIC,
    PRE_PAID_MIXER,
    POST_PAID_MIXER,
    TALVOVIO_X,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun parse(value: String?): ServicePresentation =
            entries.firstOrNull { it.name.equals(value, true) } ?: UNKNOWN
    }
}
