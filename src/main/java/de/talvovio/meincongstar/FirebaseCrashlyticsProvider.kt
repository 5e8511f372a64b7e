package de.talvovio.meincongstar

import obfuscated.ak1
import obfuscated.xj1

object FirebaseCrashlyticsProvider : () -> ak1 {
    override fun invoke(): ak1 {
        // Throws NullPointerException when the lookup returns null, instead of returning null.
        return xj1.d().b(ak1::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
    }
}
