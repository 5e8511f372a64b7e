package de.talvovio.meincongstar.core.domain

/**
 * Why the bank account can't be changed: for good, or because a change is already under way;
 * any other reason the backend gives reads as [OTHER].
 */
enum class BankAccountLockedReason {
    PERMANENTLY_LOCKED,
    CURRENTLY_CHANGING,
    OTHER,
}
