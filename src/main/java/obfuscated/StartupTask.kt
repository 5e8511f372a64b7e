package obfuscated

/**
 * A part of the app that starts when it is created. The modules contribute them to the
 * `Set<StartupTask>` that [de.talvovio.meincongstar.AppInitializer] receives at start, so each is
 * created then.
 */
interface StartupTask
