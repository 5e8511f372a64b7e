package obfuscated

import kotlinx.coroutines.CoroutineDispatcher

/** Where the repositories run their backend calls off the main thread (the io dispatcher). */
val BackgroundDispatcher: CoroutineDispatcher = CoroutineDispatchers.io
