package obfuscated

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import de.talvovio.meincongstar.core.util.RemoteConfig

/**
 * Realtime remote config updates (added by [RemoteConfigListener]): the updated keys are activated,
 * then their subjects re-emit.
 */
class ConfigUpdateListener(private val config: RemoteConfig) : com.google.firebase.remoteconfig.ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        config.remoteConfig.activate().addOnCompleteListener { config.updateSubjects(configUpdate.updatedKeys) }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        AppLogger.e(error, "Remote config update failed")
    }
}
