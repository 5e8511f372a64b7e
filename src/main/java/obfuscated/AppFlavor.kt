package obfuscated

/**
 * The flavor of this build as the tracking setup names it: alpha, beta and gamma are the
 * brightcell, sunline and coinphone flavors of [FeatureFlags].
 */
object AppFlavor {
    @JvmStatic fun isFlavorAlpha(): Boolean = FeatureFlags.isBrightcell()
    @JvmStatic fun isFlavorBeta(): Boolean = FeatureFlags.isSunline()
    @JvmStatic fun isFlavorGamma(): Boolean = FeatureFlags.isCoinphone()
}
