package obfuscated

import android.app.Application
import de.talvovio.meincongstar.core.SystemDataStore

@RetainedMarker
@Singleton2
class AnalyticsConfig @Inject constructor(
    val application: Application,
    val systemDataStore: SystemDataStore
) {

    /**
     * Both start null, and readers must handle null.
     */
    var client: com.tealium.core.a? = null
    var settings: Disposable? = null
}
