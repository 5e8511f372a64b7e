package de.talvovio.meincongstar.core.tracking

import obfuscated.DataExpiry

class TealiumProviderCreateTealiumCallback(
    private val newInstance: com.tealium.core.a
) : (String?) -> Unit {
    override operator fun invoke(p0: String?) {
        // A null or blank trace id is never written with an expiry; only the "cp.trace_id" key is
        // passed on instead.
        if (!p0.isNullOrBlank()) {
            (newInstance.r.a.d as com.tealium.core.persistence.a)
                .x(
                    "cp.trace_id",
                    p0,
                    DataExpiry.defaultExpiry
                )
        } else {
            (newInstance.r.a.d as com.tealium.core.persistence.a)
                .y("cp.trace_id")
        }
    }
}
