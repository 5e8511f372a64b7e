package obfuscated

/**
 * Whether a prepaid card is activated inside the app (SIM activation screen) rather than on the
 * web; LoginScreen decides the same way where it opens the activation.
 */
fun isPrepaidActivationInApp(): Boolean = FeatureFlags.shouldOfferActivateSimOverMigration()
