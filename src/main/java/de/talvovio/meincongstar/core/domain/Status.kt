package de.talvovio.meincongstar.core.domain

/**
 * The state of a booked option or SIM card. The backend sends a numeric [code]; labels and icons
 * are in obfuscated/StatusResources.kt.
 */
enum class Status(val code: Int) {
    ORDERED(0),
    ACTIVE(1),
    REJECTED(2),
    BLOCKED(3),
    BLOCK_REQUESTED(4),
    DEACTIVATION_REQUESTED(5),
    INACTIVE(6),
    TERMINATION_PLACED(7),
    UNBLOCKING_REQUESTED(8),
    TERMINATED(9),
    ACTIVATION_REQUESTED(10),
    DISPATCHED(11),
    CANCELLATION_PLACED(12),
    CANCELED(13),
    NOT_AVAILABLE(14),
    DEFECT(15),
    EXPORTED(16),
    COMPLETED(17),
    CONTRACT_MIGRATED(18),
    ABORTED(19);

    companion object {
        /** The status with this code, or null for a code the app does not know. */
        @JvmStatic
        fun fromCode(code: Int): Status? = entries.firstOrNull { it.code == code }
    }
}
