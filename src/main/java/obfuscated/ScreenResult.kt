package obfuscated

import android.os.Bundle

/**
 * The outcome of the confirmation-code validation: the caller's custom [arguments] (passed to the
 * validation screen as "confirmation code custom arguments") and the [confirmationCode] that the
 * backend accepted.
 */
data class ScreenResult(
    val arguments: Bundle?,
    val confirmationCode: String,
)

/** The name the profile screen uses for [ScreenResult]. */
typealias ConfirmationCodeResult = ScreenResult
