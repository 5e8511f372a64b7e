/*
 * Builds a message provider that returns the fixed text and ignores both inputs.
 */
package de.talvovio.validation

import android.content.res.Resources

internal fun isTrueTextMessage(orShowError: String): (Any?, Resources) -> CharSequence =
    { _, _ -> orShowError }
