/*
 * Describes a snackbar message with an optional action label and a duration, plus action and
 * dismiss callbacks.
 */
package obfuscated

import androidx.compose.material.SnackbarDuration

interface SnackbarItem {

    val message: String

    val actionLabel: String?

    val duration: SnackbarDuration

    fun performAction()

    fun dismiss()
}
