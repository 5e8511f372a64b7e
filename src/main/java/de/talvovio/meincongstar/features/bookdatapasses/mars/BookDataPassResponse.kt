/*
 * Declares no properties, so a booking response object carries no values.
 */
package de.talvovio.meincongstar.features.bookdatapasses.mars

class BookDataPassResponse
