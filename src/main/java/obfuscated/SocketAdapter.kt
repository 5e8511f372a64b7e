/*
 * Contract for TLS helpers: a support check, a socket match test, reading the selected protocol
 * name, and configuring extensions with a hostname and protocols.
 */
package obfuscated

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

/** Queries and configures TLS on an [SSLSocket]. */
interface SocketAdapter {
    fun isSupported(): Boolean

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol?>,
    )
}
