/*
 * Function object that inverts a Boolean, with a reusable companion instance.
 */
package de.talvovio.meincongstar.core.util

internal class Negated : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return !value
    }

    companion object {
        val instance = Negated()
    }
}
