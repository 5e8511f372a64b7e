package de.talvovio.meincongstar.features.login

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test-only: the system's biometric prompt, as Robolectric's own shadow but handing the prompt's
 * crypto object back on success, as a phone does (the app encrypts and decrypts with its cipher),
 * and rejecting a wrong finger as a phone does, with the prompt left open.
 */
@Implements(BiometricPrompt::class)
class ShadowSensorPrompt {

    @Implementation
    protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        touch = {
            touch = null
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto), ClassParameter.from(Int::class.javaPrimitiveType, 2))
            executor.execute { callback.onAuthenticationSucceeded(result) }
        }
        wrongFinger = { executor.execute { callback.onAuthenticationFailed() } }
    }

    companion object {
        /** The finger on the sensor of the prompt shown, or null when none is shown. */
        @JvmStatic var touch: (() -> Unit)? = null
        /** A finger that the sensor rejects, on the prompt shown; the prompt stays for another. */
        @JvmStatic var wrongFinger: (() -> Unit)? = null
    }
}
