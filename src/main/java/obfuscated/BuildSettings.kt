package obfuscated

/**
 * Another name for [AppConfig], the app's build settings.
 */
typealias BuildSettings = AppConfig
