package de.talvovio.meincongstar.features.simcard.manage

import android.content.Context
import obfuscated.hn2

/**
 * Both lock variants carry a context and a lifecycle owner. Unlock carries neither.
 */
sealed class LockAction {
    data class LockThirdPartyAccess(val context: Context, val lifecycleOwner: hn2) : LockAction()
    data class LockSimCard(val context: Context, val lifecycleOwner: hn2) : LockAction()
    object Unlock : LockAction()
}
