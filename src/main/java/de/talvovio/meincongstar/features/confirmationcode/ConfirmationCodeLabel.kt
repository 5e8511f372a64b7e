/*
 * Turns a confirmation code target into display text. Both SMS-based targets format their msisdn
 * as a phone number, optionally with a label, while the email target returns its address
 * unchanged.
 */
package de.talvovio.meincongstar.features.confirmationcode

import obfuscated.toPhoneNumber

/**
 * withLabel has no effect for the email case, and the label pattern takes two positional
 * arguments.
 */
fun ConfirmationCodeTarget.formatTarget(
  withLabel: Boolean,
): String = when (this) {
  is ConfirmationCodeTarget.PublicService -> msisdn.toPhoneNumber().let { phoneNumber ->
    if (withLabel) phoneNumber.formatWithLabel("%1\$s — %2\$s") else phoneNumber.format()
  }
  is ConfirmationCodeTarget.ProtectedServiceWithSMS -> msisdn.toPhoneNumber().let { phoneNumber ->
    if (withLabel) phoneNumber.formatWithLabel("%1\$s — %2\$s") else phoneNumber.format()
  }
  is ConfirmationCodeTarget.ProtectedServiceWithEmail -> email
}
