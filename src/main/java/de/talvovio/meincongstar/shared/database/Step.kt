/*
 * Wraps one mutable byte count that starts at zero.
 */
package de.talvovio.meincongstar.shared.database

data class Step(
    var bytes: Long = 0
)
