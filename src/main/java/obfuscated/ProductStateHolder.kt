package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@RetainedMarker
class ProductStateHolder @Inject constructor() {

    /**
     * Subject through which ProductState values are published to subscribers.
     */
    val stateSubject = rx.subjects.BehaviorSubject.create<de.talvovio.meincongstar.core.domain.Status>()

    /**
     * Forced update prompts posted by ForcedUpdateInterceptor.
     */
    val forcedUpdates = androidx.lifecycle.MutableLiveData<de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo>()

    /** The forced-update prompts as read by the widget updater: [LatestValue.latest] is the last one posted, or null. */
    val forcedUpdateHappens = LatestValue(forcedUpdates)

    class LatestValue<T>(private val data: androidx.lifecycle.LiveData<T>) {
        fun latest(): T? = data.value
    }
}
