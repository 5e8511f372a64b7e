/*
 * Injectable holder of external URLs; tracking is taken only as a constructor parameter.
 */
package de.talvovio.meincongstar.core.ui.dialogs

import de.talvovio.meincongstar.core.tracking.Tracking
import obfuscated.ExternalUrls
import javax.inject.Inject

class ExternalLinks @Inject constructor(
    private val externalUrls: ExternalUrls,
    tracking: Tracking
)
