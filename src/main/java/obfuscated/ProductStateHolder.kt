package obfuscated

@jf
@vr4
class ProductStateHolder @h52 constructor() {

    /**
     * Subject through which ProductState values are published to subscribers.
     */
    val stateSubject = rx.subjects.a.n<ProductState>(null, false)

    /**
     * Forced update prompts posted by ForcedUpdateInterceptor.
     */
    val forcedUpdates = androidx.lifecycle.MutableLiveData<de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo>()
}
