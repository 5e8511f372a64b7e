package de.talvovio.meincongstar.features.options

import de.talvovio.meincongstar.core.domain.Status
import obfuscated.statusIconRes

/** Icon resource for the given status, 0 if there is no status. */
internal val statusIconSelector: (Status?) -> Int = { status ->
    if (status != null) {
        status.statusIconRes()
    } else {
        // 0 is never a valid resource id, so no icon.
        0
    }
}
