/*
 * Supplies Android-specific TLS behaviour to the platform layer. A fixed list of socket adapters
 * is filtered once, at construction, to those that report support. For each socket, the first
 * adapter that matches either configures the TLS extensions or reports the negotiated protocol.
 * Certificate chain cleaning uses the platform trust manager extensions when they can be built,
 * and otherwise a trust-root index.
 */
package obfuscated

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

class AndroidTlsPlatform : Platform() {

    /**
     * Order matters because find returns the first match: the API 29+ adapter wins when present,
     * then the deferred adapters in the order listed.
     */
    val socketProviders = listOfNotNull(
        if (IS_SUPPORTED) Android10SocketAdapter() else null,
        DeferredSocketAdapter(AndroidSocketAdapter.factory),
        DeferredSocketAdapter(ConscryptSocketAdapter.factory),
        DeferredSocketAdapter(BouncyCastleSocketAdapter.factory),
    )
        .filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        var trustManagerExtensions: X509TrustManagerExtensions? = null

        try {
            trustManagerExtensions = X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            // Extensions unavailable; handled by the fallback below.
        }

        // Without the extensions, fall back to the basic cleaner.
        return trustManagerExtensions?.let {
            AndroidCertificateChainCleaner(
                trustManager,
                it
            )
        } ?: BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
    }

    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // If no adapter matches, the socket is left unconfigured and nothing is reported.
        socketProviders.find { provider -> provider.matchesSocket(sslSocket) }?.let { matchedProvider ->
            matchedProvider.configureTlsExtensions(sslSocket, hostname, protocols)
        }
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return socketProviders.find { provider -> provider.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        // Asks the platform network security policy for a per-host answer.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * True on Dalvik at API level 29 and above.
         */
        @JvmField
        val IS_SUPPORTED = System.getProperty("java.vm.name") == "Dalvik" && Build.VERSION.SDK_INT >= 29
    }
}
