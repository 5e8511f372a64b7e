package de.talvovio.meincongstar.shared.util;

import androidx.annotation.NonNull;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Validates certificates with the default trust manager of the system.
 */
final class TrustAllManager
        implements X509TrustManager
{
    /**
     * Created with each instance. If no system trust manager can be obtained, construction fails
     * with an AssertionError.
     */
    private final X509TrustManager delegate = SSLUtil.getDefaultTrustManager(null);

    @Override
    public void checkClientTrusted(@NonNull X509Certificate[] certificate, @NonNull String authType) throws CertificateException
    {
        // validates the client certificate chain against the system trust store
        delegate.checkClientTrusted(certificate, authType);
    }


    @Override
    public void checkServerTrusted(@NonNull X509Certificate[] certificate, @NonNull String authType) throws CertificateException
    {
        // validates the server certificate chain against the system trust store
        delegate.checkServerTrusted(certificate, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        // Reports the same issuers as the system trust manager.
        return delegate.getAcceptedIssuers();
    }
}
