package de.talvovio.meincongstar.core.domain

/**
 * The state of a booked option or SIM card. The backend sends a numeric [code]; labels and icons
 * are in obfuscated/StatusResources.kt.
 */
enum class Status(
    val code: Int,
    /** Lower sorts first; the three administrable states take 1..3 (as in the older mars.Status). */
    val sortOrder: Int,
    private val administrable: Boolean,
) {
    ORDERED(0, 11, false),
    ACTIVE(1, 1, true),
    REJECTED(2, 17, false),
    BLOCKED(3, 14, false),
    BLOCK_REQUESTED(4, 4, false),
    DEACTIVATION_REQUESTED(5, 6, false),
    INACTIVE(6, 15, false),
    TERMINATION_PLACED(7, 2, true),
    UNBLOCKING_REQUESTED(8, 5, false),
    TERMINATED(9, 18, false),
    ACTIVATION_REQUESTED(10, 13, false),
    DISPATCHED(11, 12, false),
    CANCELLATION_PLACED(12, 3, true),
    CANCELED(13, 16, false),
    NOT_AVAILABLE(14, 19, false),
    DEFECT(15, 20, false),
    EXPORTED(16, 7, false),
    COMPLETED(17, 8, false),
    CONTRACT_MIGRATED(18, 9, false),
    ABORTED(19, 10, false);

    /** True only for ACTIVE, TERMINATION_PLACED and CANCELLATION_PLACED: contracts the app can manage. */
    fun isAdministrable(): Boolean = administrable

    companion object {
        /** The status with this code, or null for a code the app does not know. */
        @JvmStatic
        fun fromCode(code: Int): Status? = entries.firstOrNull { it.code == code }
    }
}
