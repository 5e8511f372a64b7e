/*
 * Interface with an empty companion, which gives extension functions a receiver.
 */
package obfuscated

import android.annotation.SuppressLint

@SuppressLint("ObsoleteSdkInt")
interface SdkVersionCompat {

    companion object
}
