package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The push service's event tracking as AirshipAnalytics holds it; AirshipAnalytics reaches
 * Airship's analytics itself, so nothing is called on this holder.
 */
@Singleton
class AirshipEventTracker @Inject constructor()
