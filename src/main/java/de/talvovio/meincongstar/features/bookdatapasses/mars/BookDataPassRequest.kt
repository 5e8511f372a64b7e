/*
 * Holds the identifier of the data pass that a booking request refers to.
 */
package de.talvovio.meincongstar.features.bookdatapasses.mars

data class BookDataPassRequest(
        val passId: String
)
