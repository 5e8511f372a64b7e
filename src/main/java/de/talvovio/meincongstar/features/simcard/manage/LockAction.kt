/*
 * Lock requests carry the Context and LifecycleOwner they need, while Unlock carries nothing; as
 * data classes, two lock requests are equal only when both fields are equal.
 */
package de.talvovio.meincongstar.features.simcard.manage

import android.content.Context
import androidx.lifecycle.LifecycleOwner

sealed class LockAction {
    data class LockThirdPartyAccess(val context: Context, val lifecycleOwner: LifecycleOwner) : LockAction()
    data class LockSimCard(val context: Context, val lifecycleOwner: LifecycleOwner) : LockAction()
    object Unlock : LockAction()
}
