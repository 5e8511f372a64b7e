/*
 * One wrapper over an untyped value serves three roles, and each casts type to what it needs.
 * Connectivity checks need an Application, map needs a Matrix, and convert needs Resources. A
 * caller must therefore build it with the kind of value that the methods it uses expect.
 */
package obfuscated

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.net.ConnectivityManager

class NetworkStateProvider(val type: Any?) : ConnectionStatus, ValueMapper, ResourceConverter {

    constructor(resources: Resources?) : this(resources as Any?)

    override fun isConnected(): Boolean = getConnectivityManager().activeNetworkInfo?.isConnected == true

    override fun map(input: Any?): Any {
        val matrix = type as Matrix?
        return MatrixOps.Applied(input as TransformSource?, matrix)
    }

    /**
     * Uses the Wi-Fi network info first. It scans all networks for a connected Wi-Fi one only when
     * that lookup returns null, so a disconnected Wi-Fi info yields false at once.
     */
    override fun isWifiConnected(): Boolean =
        getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected
            ?: getConnectivityManager().allNetworks.any {
                getConnectivityManager().getNetworkInfo(it)
                    ?.let { info -> info.type == ConnectivityManager.TYPE_WIFI && info.isConnected } == true
            }

    override fun convert(resource: ResourceHandle?, options: ResourceOptions?): ResourceHandle? {
        val resources = type as Resources?
        return if (resource == null) null else DrawableResourceWrapper(resources, resource)
    }

    /**
     * Wi-Fi is checked first, so a device with both Wi-Fi and another connection reports wifi.
     */
    override fun connectionType(): String = "" + (if (isWifiConnected()) "wifi" else if (isConnected()) "cellular" else "none")

    fun getConnectivityManager(): ConnectivityManager = ((type as Application)
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
}
