package obfuscated

/**
 * What [WinBackProvider] contributes its updater as: a [LifecycleListener], so it lands in the
 * set [de.talvovio.meincongstar.AppInitializer] notifies at start.
 */
typealias AutoUpdatable2 = LifecycleListener
