/*
 * Reads the connectivity manager once into a network state of connected, validated, metered and
 * not-roaming flags.
 */
package obfuscated

import android.net.ConnectivityManager

@JvmField
val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

fun ConnectivityManager.getNetworkState(): NetworkState {
    val networkInfo = activeNetworkInfo
    // A null network info yields isConnected false and isNotRoaming false.
    val isConnected = networkInfo != null && networkInfo.isConnected
    var isValidated = false
    // A SecurityException while reading capabilities is logged and leaves isValidated false; the
    // metered and roaming flags are still computed.
    try {
        val network = ActiveNetworkCompat.getActiveNetwork(this)
        val networkCapabilities = NetworkCapabilitiesCompat.getNetworkCapabilities(this, network)
        if (networkCapabilities != null) {
            // 16: the "validated" network capability
            isValidated = NetworkCapabilitiesCompat.hasCapability(networkCapabilities, 16)
        }
    } catch (e: SecurityException) {
        Logger.get().error(TAG, "Unable to validate active network", e)
    }
    val isMetered = ConnectivityHelper.isActiveNetworkMetered(this)
    val isNotRoaming = networkInfo != null && !networkInfo.isRoaming
    return NetworkState(
        isConnected = isConnected,
        isValidated = isValidated,
        isMetered = isMetered,
        isNotRoaming = isNotRoaming
    )
}
