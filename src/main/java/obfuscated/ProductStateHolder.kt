package obfuscated

@jf
@vr4
class ProductStateHolder @h52 constructor() {

    /**
     * Subject through which ProductState values are published to subscribers.
     */
    val stateSubject = rx.subjects.a.n<ProductState>(null, false)
}
