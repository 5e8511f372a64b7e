/*
 * Returns Play services' GoogleApiAvailability singleton through an injectable application-scoped
 * class, so callers get it by injection rather than a static call.
 */
package de.talvovio.meincongstar.shared.util

import com.google.android.gms.common.GoogleApiAvailability
import de.talvovio.meincongstar.injection.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Open
@Singleton
class GoogleApiAvailabilityProvider @Inject constructor() {

    fun getGoogleApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }
}
