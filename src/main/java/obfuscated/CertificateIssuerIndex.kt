/*
 * Finds the CA certificate that signed a given certificate. The init block groups the supplied CA
 * certificates into sets keyed by subject name. transform looks up the set whose key equals the
 * certificate's issuer name and returns the first member whose public key verifies the signature,
 * or null when none does. Equality and hash code depend only on this grouped map.
 */
package obfuscated

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * A certificate transformer that uses a certificate issuer index.
 */
class CertificateIssuerIndex(vararg caCerts: X509Certificate) : CertificateTransformer {
    /**
     * CA certificates grouped by their subject name.
     */
    private val certificatesByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>> =
        mutableMapOf()

    init {
        for (caCert in caCerts) {
            val subject = caCert.subjectX500Principal
            val caCertificates = certificatesByIssuer.getOrPut(subject) { mutableSetOf() }
            caCertificates.add(caCert)
        }
    }

    override fun transform(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val caCerts = certificatesByIssuer.get(issuer) ?: return null
        var result: X509Certificate? = null
        for (caCert in caCerts) {
            try {
                // A failed check throws, so the loop moves on to the next CA with the same
                // subject; success falls through to the break.
                cert.verify(caCert.publicKey)
                result = caCert
            } catch (e: Exception) {
                continue
            }
            break
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
            (other is CertificateIssuerIndex &&
                other.certificatesByIssuer == certificatesByIssuer)
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
