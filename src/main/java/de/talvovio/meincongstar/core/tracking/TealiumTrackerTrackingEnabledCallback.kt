package de.talvovio.meincongstar.core.tracking

import com.tealium.core.consent.ConsentStatus

class TealiumTrackerTrackingEnabledCallback(
    private val value: Boolean
) : (com.tealium.core.a) -> Unit {
    override fun invoke(instance: com.tealium.core.a) {
        instance.A.apply {
            // Only these two consent states are set here; the GDPR policy itself is set when the
            // instance is created.
            if (value) {
                setConsentStatus(ConsentStatus.CONSENTED)
            } else {
                setConsentStatus(ConsentStatus.NOT_CONSENTED)
            }
        }
    }
}
