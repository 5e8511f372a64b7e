/*
 * Predicate matching an option by string id for OptionDao.findById; null throws
 * NullPointerException.
 */
package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.shared.database.Option
import rx.functions.Func1

class OptionQueryForId(
    private val id: String
) : Func1<Option?, Boolean> {

    override fun call(option: Option?): Boolean {
        return id == option!!.id
    }
}
