/*
 * Holds notification text and icon; the public constructor sets the icon to the error-hint
 * drawable.
 */
package obfuscated

import de.talvovio.ja.R

data class NotificationData private constructor(val text: String, val icon: Int) {

    constructor(text: String) : this(text, R.drawable.fair_error_hint)
}
