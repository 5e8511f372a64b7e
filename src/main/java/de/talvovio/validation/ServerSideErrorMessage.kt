/*
 * Builds a message provider that returns the given error text unchanged.
 */
package de.talvovio.validation

import android.content.res.Resources

internal fun serverSideErrorMessage(errorMessage: CharSequence): (Any?, Resources) -> CharSequence =
    { _, _ -> errorMessage }
