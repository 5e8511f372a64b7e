package obfuscated

/** Another name for [AppLifecycleObserver], under which some observers extend it. */
typealias ApplicationObserver = AppLifecycleObserver
