package obfuscated

import java.security.cert.X509Certificate

interface CertificateTransformer {
    /**
     * Input and output share a type, so transforms can be chained.
     */
    fun transform(cert: X509Certificate): X509Certificate
}
