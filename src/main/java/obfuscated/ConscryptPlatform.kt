/*
 * Socket adapter for TLS sockets that Conscrypt recognizes: it turns on session tickets and sets
 * the application protocol names, and later reads back the negotiated protocol. The companion
 * factory lets a LazySocketAdapter build an instance only once a socket matches and
 * ConscryptSupport reports a suitable version.
 */
package obfuscated

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketAdapter {
    override val isSupported: Boolean
        get() {
            return ConscryptSupport.isSupported
        }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // A socket that Conscrypt does not recognize is left untouched.
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val names = TlsPlatform.protocolNames(protocols)
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    companion object {
        @JvmField
        val factory = object : LazySocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                ConscryptSupport.hasRequiredVersion() && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptPlatform()
            }
        }
    }
}
