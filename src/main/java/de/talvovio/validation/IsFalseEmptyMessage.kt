/*
 * Message provider that ignores both inputs and always yields empty text.
 */
package de.talvovio.validation

import android.content.res.Resources

internal val isFalseEmptyMessage: (Any?, Resources) -> CharSequence = { _, _ -> "" }
