/*
 * Injected singleton that holds the application and a system data store, plus two nullable,
 * mutable fields that start out null.
 */
package obfuscated

import android.app.Application
import de.talvovio.meincongstar.core.SystemDataStore
import javax.inject.Inject
import javax.inject.Singleton

@RetainedMarker
@Singleton
class AnalyticsConfig @Inject constructor(
    val application: Application,
    val systemDataStore: SystemDataStore
) {

    var instance: com.tealium.core.Tealium? = null
    var traceIdSubscription: rx.Subscription? = null
}
