/*
 * Picks the zo3 implementation once: y9 on Android N (API 24) and above, w9 below.
 */
package obfuscated

import android.os.Build

internal object VersionCompat {

    val impl: zo3 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        y9()
    } else {
        w9()
    }
}
