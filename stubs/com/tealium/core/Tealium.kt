// Stand-in for the Tealium tracking SDK (com.tealium.core.Tealium), which no registry serves.
// Own code written from the app's calls: an instance keeps its data layer, consent state and the
// list of dispatches it was given locally; nothing is sent anywhere. Dispatches are kept only while
// consent is CONSENTED (as the real service sends only with consent under a GDPR policy).
package com.tealium.core

import com.tealium.core.consent.ConsentManager
import com.tealium.core.persistence.DataLayer
import com.tealium.dispatcher.Dispatch
import java.util.concurrent.ConcurrentHashMap

class Tealium private constructor(val key: String, val config: TealiumConfig) {

    val dataLayer: DataLayer = DataLayer()
    val consentManager: ConsentManager = ConsentManager(config.consentManagerPolicy)

    /** Every dispatch that was tracked while consent allowed it, oldest first. */
    val trackedDispatches: MutableList<Dispatch> = java.util.Collections.synchronizedList(mutableListOf())

    /** Dispatches tracked before consent was decided; sent once consent is granted, dropped on refusal. */
    private val queued = mutableListOf<Dispatch>()

    init {
        consentManager.onChange = { status ->
            synchronized(queued) {
                if (status == com.tealium.core.consent.ConsentStatus.CONSENTED) trackedDispatches.addAll(queued)
                queued.clear()
            }
        }
    }

    fun track(dispatch: Dispatch) {
        // The data layer's values travel with each dispatch, as the event's own values win.
        dispatch.addAll(dataLayer.all().filterKeys { it !in dispatch.payload().keys })
        when {
            config.consentManagerPolicy == null -> trackedDispatches.add(dispatch)
            consentManager.userConsentStatus == com.tealium.core.consent.ConsentStatus.CONSENTED -> trackedDispatches.add(dispatch)
            consentManager.userConsentStatus == com.tealium.core.consent.ConsentStatus.UNKNOWN -> synchronized(queued) { queued.add(dispatch) }
            else -> Unit
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<String, Tealium>()

        @JvmStatic
        @JvmOverloads
        fun create(name: String, config: TealiumConfig, onReady: (Tealium.() -> Unit)? = null): Tealium {
            val instance = Tealium(name, config)
            instances[name] = instance
            onReady?.invoke(instance)
            return instance
        }

        @JvmStatic
        operator fun get(name: String): Tealium? = instances[name]

        @JvmStatic
        fun destroy(name: String) {
            instances.remove(name)
        }

        @JvmStatic
        fun names(): Set<String> = instances.keys
    }
}
