package obfuscated

/**
 * What a [ResultListener] receives: the current [PushState].
 */
typealias ResultBundle = PushState
