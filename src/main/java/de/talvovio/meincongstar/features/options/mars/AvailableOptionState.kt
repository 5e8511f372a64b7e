package de.talvovio.meincongstar.features.options.mars

/**
 * Whether an available option of the older (v12) contract can be booked: added next to what is
 * booked, in exchange for a booked option of its group, or not at all.
 */
enum class AvailableOptionState {
    CAN_ADD,
    CAN_CHANGE,
    NOT_BOOKABLE,
}
