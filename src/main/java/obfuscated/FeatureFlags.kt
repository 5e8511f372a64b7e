package obfuscated

import javax.inject.Inject

/**
 * The build's feature switches. The flavour is one of brightcell, sunline, coinphone (the tracking
 * names the app by it); this build is the brightcell one. The switches hold the state the current
 * screens are built for: new branding, skeletons, profile v3, offer header, prepaid products and
 * SIM card links on; compact payment details (the profile without its payment card), reduced
 * motion, web prepaid activation and offering SIM activation instead of migration off.
 */
class FeatureFlags @Inject constructor() {
    companion object {
        const val FLAVOR: String = "brightcell"

        /** The switch of the features that came with the new product pages (contract tabs, ...). */
        @JvmStatic fun isEnabled(): Boolean = true
        @JvmStatic fun isBrightcell(): Boolean = FLAVOR == "brightcell"
        @JvmStatic fun isSunline(): Boolean = FLAVOR == "sunline"
        @JvmStatic fun isCoinphone(): Boolean = FLAVOR == "coinphone"
        @JvmStatic fun isNewBranding(): Boolean = true
        @JvmStatic fun skeletonEnabled(): Boolean = true
        @JvmStatic fun isPrepaidEnabled(): Boolean = true
        @JvmStatic fun isSimCardLinksEnabled(): Boolean = true
        @JvmStatic fun isReduceMotionEnabled(): Boolean = false
        @JvmStatic fun useWebPrepaidActivation(): Boolean = false
        @JvmStatic fun shouldOfferActivateSimOverMigration(): Boolean = false
        const val showProfileV3: Boolean = true
        const val compactPaymentDetailsEnabled: Boolean = false
        const val isOfferHeaderEnabled: Boolean = true
    }
}
