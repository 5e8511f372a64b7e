package obfuscated

/**
 * Installed by [de.talvovio.meincongstar.features.messageboard.MessageBoardInitializer]: the
 * message board's bindings. Its API ([MessageBoardApi]) comes from [NetworkModule]; its
 * repository, mappers and view-models are built through their injectable constructors.
 */
class FeatureModule
