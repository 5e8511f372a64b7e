package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The customer's PayPal account ([payer]); when not [isUpdatable], [nonUpdatableReason] says why. */
@Parcelize
data class PayPalAccount(
    val payer: String?,
    val isUpdatable: Boolean?,
    val nonUpdatableReason: String?,
) : Parcelable
