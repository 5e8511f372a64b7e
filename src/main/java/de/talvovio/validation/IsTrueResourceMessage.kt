/*
 * Builds a message provider that returns the given string resource and ignores the value.
 */
package de.talvovio.validation

import android.content.res.Resources

internal fun isTrueResourceMessage(orShowError: Int): (Any?, Resources) -> CharSequence =
    { _, resources -> resources.getString(orShowError) }
