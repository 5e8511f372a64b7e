/*
 * Models where a confirmation code is sent, with each case fixing its request type in the
 * superclass. The cases are Parcelable so they can travel inside navigation Bundles.
 */
package de.talvovio.meincongstar.features.confirmationcode

import android.os.Parcelable
import de.talvovio.meincongstar.core.network.mars.confirmationcode.ConfirmationCodeRequestType
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, when expressions such as formatTarget cover every case without an
 * else branch.
 */
sealed class ConfirmationCodeTarget(
  val requestType: ConfirmationCodeRequestType,
) : Parcelable {
  @Parcelize
  data class PublicService(
    val customerNumber: String,
    val msisdn: String,
  ) : ConfirmationCodeTarget(ConfirmationCodeRequestType.SMS)

  /**
   * Both protected variants request MTAN whatever their channel, and only PublicService requests
   * SMS.
   */
  @Parcelize
  data class ProtectedServiceWithSMS(
    val customerId: String,
    val msisdn: String,
  ) : ConfirmationCodeTarget(ConfirmationCodeRequestType.MTAN)

  @Parcelize
  data class ProtectedServiceWithEmail(
    val customerId: String,
    val email: String,
  ) : ConfirmationCodeTarget(ConfirmationCodeRequestType.MTAN)
}
