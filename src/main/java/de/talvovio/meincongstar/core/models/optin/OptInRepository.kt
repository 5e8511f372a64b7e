/*
 * Decides whether the privacy policy opt-in must be shown by comparing a remotely configured
 * policy update date with the locally stored date on which the user last saw the policy. The
 * stored value comes from SystemDataStore as a flow and is combined with the remote-config string
 * into showPrivacyPolicyOptIn, with both strings parsed by parseDateTime. resetPrivacyPolicyOptIn
 * writes the current Berlin time into that same flow, so the combined state is recomputed right
 * away.
 */
package de.talvovio.meincongstar.core.models.optin

import androidx.core.content.edit
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.util.RemoteConfig
import de.talvovio.meincongstar.core.util.asStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.Clock
import obfuscated.AppLogger
import obfuscated.DateFormatter
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.StateFlowDispatcher

@Singleton
@RetainedMarker
class OptInRepository @Inject constructor(
    private val clock: Clock,
    remoteConfig: RemoteConfig,
    private val systemDataStore: SystemDataStore
) {
    val lastSeenDateTime =
        systemDataStore.privacyPolicyLastSeenDateFlow

    /**
     * Null input gives null, and a blank string also gives null, which showPrivacyPolicyOptIn
     * reads as "do not show". An unparsable string is logged and replaced by a fixed fallback
     * equal to the remote-config default, so a bad value still yields a comparable date.
     */
    fun parseDateTime(date: String?): LocalDateTime? = date?.let {
        try {
            if (it.isNotBlank()) {
                LocalDateTime.parse(it, DateFormatter.formatter)
            } else {
                // in this case do not show opt in at all
                null
            }
        } catch (exception: Exception) {
            AppLogger.log("parseDateTime: $exception")
            // default to fallback value if an invalid date has been set
            LocalDateTime.parse("2023-04-01T17:35", DateFormatter.formatter)
        }
    }

    /**
     * Stores the current Berlin time as the last seen privacy policy date and clears the
     * tracking opt-in shown flag.
     */
    fun resetPrivacyPolicyOptIn() {
        systemDataStore.privacyPolicyLastSeenDateFlow.value =
            DateFormatter.formatter.format(
                ZonedDateTime.now(clock.withZone(ZoneId.of("Europe/Berlin")))
            )
        systemDataStore.sharedPrefs.edit { this.remove("SHOWN_TRACKING_OPT_IN_KEY") }
    }

    val privacyPolicyUpdated = lastSeenDateTime
        .mapState { it != "NO PRIVACY POLICY SEEN, MUST SHOW OPT-IN" }

    val trackingOptInShown = systemDataStore.privacyTrackingEnabledFlow

    val privacyPolicyDate = systemDataStore.customerDataAnalysisIdFlow

    val showPrivacyPolicyOptIn = combineStates(
        remoteConfig
            .getStringAsObservable(
                "currentDateOfDataPrivacyText",
                "2023-04-01T17:35"
            ).asStateFlow(null, StateFlowDispatcher),
        lastSeenDateTime
    ) { optInUpdateDateTimeString, lastSeenDateTimeString ->
        val optInUpdateDateTime = parseDateTime(optInUpdateDateTimeString)
        // The order of branches matters: the sentinel check runs first, so a user who never saw a
        // policy gets the opt-in even when the remote date is blank or in the future. An update
        // date later than now is ignored until it passes. Because isAfter is strict, an update
        // date equal to the last seen date gives false, and one minute later gives true.
        when {
            lastSeenDateTimeString == "NO PRIVACY POLICY SEEN, MUST SHOW OPT-IN" -> true
            optInUpdateDateTime == null -> false
            optInUpdateDateTime.isAfter(LocalDateTime.now(clock)) -> false
            optInUpdateDateTime.isAfter(
                parseDateTime(lastSeenDateTimeString)
            ) -> true
            else -> false
        }
    }
}
