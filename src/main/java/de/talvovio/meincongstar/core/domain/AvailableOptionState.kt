package de.talvovio.meincongstar.core.domain

/**
 * Whether an available option can be booked, as the backend's option groups state it
 * (AvailableOptionDto.status): as a new option, as a replacement of a booked one, not at all, or
 * not while another option is booked.
 */
enum class AvailableOptionState {
    CAN_BOOK_NEW_OPTION,
    CAN_REPLACE_OTHER_OPTION,
    NOT_BOOKABLE,
    BLOCKED_BY_OTHER_OPTION,
}
