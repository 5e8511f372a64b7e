/*
 * Converts a parameter wrapper into a platform BiometricPrompt.CryptoObject, with nested factory
 * classes that wrap the CryptoObject constructors and getters. The identity-credential factory is
 * kept apart because its types exist only from API 30.
 */
package obfuscated;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class CryptoObjectHelper {
    private CryptoObjectHelper() {
    }

    /**
     * Picks the first non-null primitive in the order cipher, signature, mac, identity credential.
     * For example, params holding both a cipher and a mac yield a cipher object, and the mac is
     * ignored. Null params, or params with none of these set, give null.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(CryptoWrapper.Params params) {
        if (params == null) {
            return null;
        }
        Cipher cipher = params.cipher;
        if (cipher != null) {
            return CryptoObjectFactory.fromCipher(cipher);
        }

        Signature signature = params.signature;
        if (signature != null) {
            return CryptoObjectFactory.fromSignature(signature);
        }

        Mac mac = params.mac;
        if (mac != null) {
            return CryptoObjectFactory.fromMac(mac);
        }

        // IdentityCredential exists only from API 30, so on older devices params holding just an
        // identity credential give null.
        if (Build.VERSION.SDK_INT >= 30) {
            IdentityCredential identityCredential = params.identityCredential;
            if (identityCredential != null) {
                return IdentityCryptoFactory.fromIdentityCredential(identityCredential);
            }
        }
        return null;
    }

    /**
     * One-call wrappers around CryptoObject for cipher, signature and mac, which toCryptoObject
     * uses for conversion.
     */
    public static final class CryptoObjectFactory {
        private CryptoObjectFactory() {
        }

        public static Signature getSignature(BiometricPrompt.CryptoObject cryptoObject) {
            return cryptoObject.getSignature();
        }

        public static Cipher getCipher(BiometricPrompt.CryptoObject cryptoObject) {
            return cryptoObject.getCipher();
        }

        public static Mac getMac(BiometricPrompt.CryptoObject cryptoObject) {
            return cryptoObject.getMac();
        }

        public static BiometricPrompt.CryptoObject fromSignature(Signature signature) {
            return new BiometricPrompt.CryptoObject(signature);
        }

        public static BiometricPrompt.CryptoObject fromCipher(Cipher cipher) {
            return new BiometricPrompt.CryptoObject(cipher);
        }

        public static BiometricPrompt.CryptoObject fromMac(Mac mac) {
            return new BiometricPrompt.CryptoObject(mac);
        }
    }

    /**
     * Callers must check for API 30 before touching this class, as toCryptoObject does.
     */
    public static final class IdentityCryptoFactory {
        private IdentityCryptoFactory() {
        }

        public static IdentityCredential getIdentityCredential(BiometricPrompt.CryptoObject cryptoObject) {
            return cryptoObject.getIdentityCredential();
        }

        public static BiometricPrompt.CryptoObject fromIdentityCredential(IdentityCredential credential) {
            return new BiometricPrompt.CryptoObject(credential);
        }
    }
}
