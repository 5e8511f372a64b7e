/*
 * Builds a message provider that looks up the given string resource.
 */
package de.talvovio.validation

import android.content.res.Resources

internal fun isFalseResourceMessage(orShowError: Int): (Any?, Resources) -> CharSequence =
    { _, resources -> resources.getString(orShowError) }
