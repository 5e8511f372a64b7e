/*
 * Builds TLS socket factories and the system default trust manager for HTTP clients.
 * createTls12SocketFactory prefers a TLS 1.2 context wrapped in Tls12SocketFactory, which forces
 * TLS 1.2 on every SSL socket it creates, and otherwise falls back to a plain TLS factory.
 * getDefaultTrustManager supplies the trust manager both paths are initialised with. Both methods
 * end in AssertionError when nothing usable can be built.
 */
package de.talvovio.meincongstar.shared.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Arrays;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

public final class SSLUtil
{
    private SSLUtil()
    {
    }

    /**
     * Any failure on the TLS 1.2 path, such as a missing TLSv1.2 provider, falls back to a generic
     * TLS context. Its factory is returned unwrapped, so its sockets keep the provider's default
     * protocols.
     */
    public static SSLSocketFactory createTls12SocketFactory(X509TrustManager trustManager)
    {
        try
        {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers mean no client certificate is offered, and a null random source
            // makes the context use the default one.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new Tls12SocketFactory(sslContext.getSocketFactory());
        }
        catch (Exception e)
        {
            try
            {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                return sslContext.getSocketFactory();
            }
            catch (Exception ex)
            {
                Timber.d(ex);
                throw new AssertionError(ex); // The system has no TLS. Just give up.
            }
        }
    }

    /**
     * Returns the default {@code X509TrustManager} associated with the system.
     *
     * @param keyStore a {@link KeyStore} or null
     * @return the default {@code X509TrustManager} associated with the system;
     * an {@link AssertionError} is thrown if none can be obtained.
     */
    public static X509TrustManager getDefaultTrustManager(@Nullable KeyStore keyStore)
    {
        try
        {
            TrustManagerFactory trustManagerFactory
                    = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keyStore makes the factory use the system's default certificate store.
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only a single trust manager of X509 type is accepted; anything else is reported
            // together with the list of managers found.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager))
            {
                throw new IllegalStateException(
                        "Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        }
        catch (Exception e)
        {
            Timber.d(e);
            // Every failure, including the check above, is logged and rethrown as AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Socket factory that enables only TLS 1.2 on the SSL sockets it creates.
     */
    static class Tls12SocketFactory extends SSLSocketFactory
    {
        /**
         * One protocol list shared by every socket this factory creates.
         */
        private static final String[] TLS_PROTOCOLS = new String[] {"TLSv1.2"};

        /**
         * The wrapped factory creates the sockets; this class only narrows their protocols
         * afterwards.
         */
        final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory base)
        {
            this.delegate = base;
        }

        /**
         * Cipher suites pass through unchanged; only the protocol list is restricted.
         */
        @Override
        public String[] getDefaultCipherSuites()
        {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites()
        {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                throws IOException
        {
            // This overload layers TLS over the already connected socket s; autoClose decides
            // whether closing the TLS socket also closes s.
            Socket socket = delegate.createSocket(s, host, port, autoClose);
            enableTls12(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException
        {
            // Every createSocket overload follows the same two steps: create through the delegate,
            // then restrict the protocols.
            Socket socket = delegate.createSocket(host, port);
            enableTls12(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException
        {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            enableTls12(socket);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException
        {
            Socket socket = delegate.createSocket(host, port);
            enableTls12(socket);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress
                localAddress, int localPort) throws IOException
        {
            Socket socket = delegate.createSocket(address, port, localAddress, localPort);
            enableTls12(socket);
            return socket;
        }

        private Socket enableTls12(Socket socket)
        {
            // Sockets that are not an SSLSocket are returned unchanged. On SSL sockets the enabled
            // protocols become exactly TLSv1.2, so a server that offers only older versions fails
            // the handshake.
            if (socket instanceof SSLSocket)
            {
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return socket;
        }
    }
}
