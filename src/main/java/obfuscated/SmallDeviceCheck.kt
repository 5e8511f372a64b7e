/*
 * Reports a small device when the screen is normal size at 360 dpi or less, when density is 300
 * dpi or less, or when the height is under 600 dp.
 */
package obfuscated

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object SmallDeviceCheck {

    @Composable
    fun isSmallDevice(): Boolean {
        val configuration = LocalContext.current.resources.configuration
        val screenSize = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK;
        val densityDpi = configuration.densityDpi
        val screenHeightDp = configuration.screenHeightDp
        val smallDevice =
            if ((screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL && densityDpi <= 360) || densityDpi <= 300 || screenHeightDp < 600f) {
                true
            } else {
                false
            }
        Logger.log("isSmallDevice: $smallDevice")
        return smallDevice
    }
}
