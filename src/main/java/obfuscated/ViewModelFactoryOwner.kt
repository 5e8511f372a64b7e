package obfuscated

/**
 * The owner whose saved state a view model factory draws on: a back stack entry or a shared
 * store.
 */
typealias ViewModelFactoryOwner = androidx.savedstate.SavedStateRegistryOwner
