package obfuscated

/**
 * Another name for [ApplicationScope], the app's process-wide coroutine scope.
 */
typealias AppCoroutineScope = ApplicationScope
