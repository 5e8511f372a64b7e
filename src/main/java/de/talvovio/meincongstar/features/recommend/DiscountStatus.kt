package de.talvovio.meincongstar.features.recommend

/**
 * State of a friend-zone discount level, matched by exact name against the backend's status
 * string; any other string maps to UNKOWN.
 */
enum class DiscountStatus {
    ACTIVE,
    INACTIVE,
    UNKOWN,
}
