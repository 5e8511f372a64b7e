package de.talvovio.meincongstar.shared.model

/**
 * A postal address given as city, house number, street and zip, all as strings.
 */
interface Address {
    fun getCity(): String
    fun getHouseNumber(): String
    fun getStreet(): String
    fun getZip(): String
}
