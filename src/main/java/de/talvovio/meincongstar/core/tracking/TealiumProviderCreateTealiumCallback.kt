package de.talvovio.meincongstar.core.tracking

import com.tealium.core.Tealium
import com.tealium.core.persistence.Expiry

class TealiumProviderCreateTealiumCallback(
    private val newInstance: Tealium
) : (String?) -> Unit {
    override operator fun invoke(p0: String?) {
        // A null or blank trace id is never written with an expiry; only the "cp.trace_id" key is
        // passed on instead.
        if (!p0.isNullOrBlank()) {
            newInstance.dataLayer
                .putString(
                    "cp.trace_id",
                    p0,
                    Expiry.SESSION
                )
        } else {
            newInstance.dataLayer
                .remove("cp.trace_id")
        }
    }
}
