package obfuscated

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/**
 * Prepares the device for the app's remote calls: updates the security provider through Google
 * Play services. Throws when that is impossible; RunningCallManager tries again on its next call.
 */
object NetworkInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        ProviderInstaller.installIfNeeded(context)
    }
}
