package obfuscated

/**
 * Something that releases what it holds on [dispose]: the result of a Compose DisposableEffect, and
 * the app's singletons that WipeDataModel disposes on logout.
 */
typealias Disposable = androidx.compose.runtime.DisposableEffectResult
