/*
 * Combines the opt-in-shown flag, the remote flag in stateFlow and the privacy policy date,
 * passing each combined triple to TrackingTrackingStateHandler; run suspends while this is
 * collected.
 */
package de.talvovio.meincongstar.core.tracking

import de.talvovio.meincongstar.core.util.combineStates
import obfuscated.IgnoringCollector

class TrackingSubscribeToTrackingEnabledChanges(
    private val tracking: Tracking
) {
    suspend fun run() {
        combineStates(
            flow = tracking.optInRepository.trackingOptInShown,
            flow2 = tracking.stateFlow,
            flow3 = tracking.optInRepository.privacyPolicyDate,
            transform = TrackingTrackingStateHandler(tracking)
        ).collect(IgnoringCollector)
    }
}
