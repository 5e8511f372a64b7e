package obfuscated

/**
 * The lifecycle owner of a screen's view, created per view by the navigation controller.
 */
typealias ScreenLifecycleOwner = RegistryLifecycleOwner
