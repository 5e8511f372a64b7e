/*
 * Work constraint controller for unmetered network requirements. It applies to work that needs an
 * unmetered network, and it returns true for a tracked network state that is disconnected or
 * metered.
 */
package obfuscated

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.a

class UnmeteredConstraintController(
    tracker: ConstraintTracker<NetworkState>
) : a<NetworkState>(tracker) {

    private val constraintId: Int = 7

    override fun a(): Int = constraintId

    override fun b(workSpec: WorkSpec): Boolean {
        val networkType = workSpec.constraints.requiredNetworkType
        // Temporarily unmetered counts only from API level 30. Below that level, only plain
        // UNMETERED matches.
        return networkType == NetworkType.UNMETERED ||
            (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED)
    }

    override fun c(value: NetworkState): Boolean {
        return !value.isConnected || value.isMetered
    }
}
