package obfuscated

import java.security.cert.X509Certificate

interface CertificateTransformer {
    /**
     * Takes and returns a certificate, or null when none is found for it.
     */
    fun transform(cert: X509Certificate): X509Certificate?
}
