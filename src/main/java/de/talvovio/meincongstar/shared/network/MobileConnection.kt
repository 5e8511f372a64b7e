/*
 * Tracks whether any network with internet capability is currently up, using ConnectivityManager
 * network callbacks from Lollipop onward. A callback registered at construction adds or removes
 * networks from a set. After each change the class publishes isConnected() to a state flow, and
 * listeners added through addCallback run whenever a network becomes available. Below Lollipop
 * nothing is tracked and isConnected() always reports true.
 */
package de.talvovio.meincongstar.shared.network

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.annotation.RequiresApi

import de.talvovio.meincongstar.injection.ApplicationScope

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Telling if app's connectivity status matches 
 * [ConnectivityManager.NET_CAPABILITY_INTERNET].
 */
@ApplicationScope
@Singleton
class MobileConnection @Inject constructor(private val connectivityManager: ConnectivityManager?) {

    /**
     * Replaced as a whole on each change, with a fresh immutable set from +=, -= or filter, so
     * readers always see one complete set.
     */
    @Volatile
    private var connectedNetworks = setOf<Network>()

    /**
     * Listeners run only when a network becomes available, never when one is lost.
     */
    @Volatile
    private var callbacks = setOf<() -> Unit>()

    /**
     * Assigned only on Lollipop and later, inside registerCallback.
     */
    private lateinit var networkCallback: NetworkCallback

    /**
     * Whether a network with internet is connected, as a flow for the screens: starts from the
     * active network and follows the callbacks below.
     */
    val connectionState = MutableStateFlow(
        connectivityManager?.activeNetworkInfo?.isConnected == true
    )
    /**
     * A read-only view of connectionState for callers that should not write it.
     */
    val isOnline: StateFlow<Boolean> get() = connectionState

    /**
     * Registering at construction means tracking starts as soon as the singleton is injected.
     */
    init {
        registerCallback()
    }

    /**
     * Kicking off networks offline.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun pruneNetworks() {
        // Keeps only networks whose capabilities still include internet. A null manager or null
        // capabilities drops the network.
        connectedNetworks = connectedNetworks
            .filter {// remove offline networks
                connectivityManager
                    ?.getNetworkCapabilities(it)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }.toSet()
    }

    fun addCallback(callback: () -> Unit) {
        callbacks += callback
    }

    /**
     * Example: with two networks up, losing one leaves one in the set, so the result stays true;
     * losing both gives false.
     */
    fun isConnected(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true
        if (!this.connectedNetworks.isEmpty())
            return true

        return false
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    protected fun onNetworkAvailable(network: Network) {
        // The order matters: the network is added, stale ones are pruned, the state is published,
        // then listeners run, so listeners see the updated state.
        connectedNetworks += network
        pruneNetworks()
        connectionState.value = isConnected()
        callbacks.forEach { it() }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    protected fun onNetworkLost(network: Network) {
        // No pruning and no listeners here; only the state is republished.
        connectedNetworks -= network
        connectionState.value = isConnected()
    }

    protected fun registerCallback() {
        // The NetworkCallback APIs need Lollipop or later, so older devices skip registration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        this.networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) = this@MobileConnection.onNetworkAvailable(network)
            override fun onLost(network: Network) = this@MobileConnection.onNetworkLost(network)
        }

        val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

        // With a null manager nothing is registered, so on Lollipop and later isConnected() stays
        // false.
        connectivityManager?.registerNetworkCallback(request, networkCallback)
    }
}
