/*
 * Exposes the service hotline info from the remote config key serviceHotlineInfos as a state flow
 * and parses each value from JSON.
 */
package de.talvovio.meincongstar.core.models.helpandservice

import com.google.gson.Gson
import de.talvovio.meincongstar.core.util.RemoteConfig
import de.talvovio.meincongstar.core.util.asStateFlow
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ServiceHotlineInfoRepository @Inject constructor(
    private val remoteConfig: RemoteConfig,
) {

    fun getServiceHotlineInfo(coroutineScope: CoroutineScope) =
        remoteConfig.getStringAsObservable("serviceHotlineInfos", "")
            .asStateFlow("", coroutineScope)
            .mapState {
                // The empty default parses to null, so the flow holds null until the config has
                // JSON; malformed JSON throws here.
                Gson().fromJson(it, ServiceHotlineInfo::class.java)
            }

}
