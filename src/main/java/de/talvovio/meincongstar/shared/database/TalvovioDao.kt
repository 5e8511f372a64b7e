package de.talvovio.meincongstar.shared.database

/**
 * An in-memory dao whose observers can be told, all at once, that its data has been filled.
 */
interface TalvovioDao : WipeableDao {
    fun updateObservers()
}
