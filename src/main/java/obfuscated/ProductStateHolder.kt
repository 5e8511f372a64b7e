package obfuscated

@jf
@vr4
class ProductStateHolder @h52 constructor() {

    /**
     * Subject through which ProductState values are published to subscribers.
     */
    val stateSubject = rx.subjects.BehaviorSubject.create<ProductState>()

    /**
     * Forced update prompts posted by ForcedUpdateInterceptor.
     */
    val forcedUpdates = androidx.lifecycle.MutableLiveData<de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo>()
}
