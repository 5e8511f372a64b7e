/*
 * Sets a Tealium instance's consent status from one flag: true gives CONSENTED, false gives
 * NOT_CONSENTED, and no other status is reachable here.
 */
package de.talvovio.meincongstar.core.tracking

import com.tealium.core.Tealium
import com.tealium.core.consent.ConsentStatus

class TealiumTrackerTrackingEnabledCallback(
    private val value: Boolean
) : (Tealium) -> Unit {
    override fun invoke(instance: Tealium) {
        instance.consentManager.apply {
            if (value) {
                setConsentStatus(ConsentStatus.CONSENTED)
            } else {
                setConsentStatus(ConsentStatus.NOT_CONSENTED)
            }
        }
    }
}
