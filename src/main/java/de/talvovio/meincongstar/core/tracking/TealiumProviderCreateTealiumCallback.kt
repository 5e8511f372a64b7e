/*
 * Mirrors a stored trace id into one Tealium instance's data layer: a non-blank id is kept under
 * cp.trace_id for the session, while null or blank removes that key.
 */
package de.talvovio.meincongstar.core.tracking

import com.tealium.core.Tealium
import com.tealium.core.persistence.Expiry

class TealiumProviderCreateTealiumCallback(
    private val newInstance: Tealium
) : (String?) -> Unit {
    override operator fun invoke(traceId: String?) {
        if (!traceId.isNullOrBlank()) {
            newInstance.dataLayer
                .putString(
                    "cp.trace_id",
                    traceId,
                    Expiry.SESSION
                )
        } else {
            newInstance.dataLayer
                .remove("cp.trace_id")
        }
    }
}
