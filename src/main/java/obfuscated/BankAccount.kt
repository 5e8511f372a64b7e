package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.BankAccountLockedReason
import kotlinx.parcelize.Parcelize

/**
 * The customer's bank account for direct debit; while [isLocked] it can't be changed in the app
 * ([lockedMessage] and [lockedReason] say why).
 */
@Parcelize
data class BankAccount(
    val iban: String?,
    val bic: String?,
    val isLocked: Boolean,
    val lockedMessage: String?,
    val lockedReason: BankAccountLockedReason?,
    val mandate: String?,
) : Parcelable
