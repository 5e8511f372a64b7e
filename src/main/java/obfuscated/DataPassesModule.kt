package obfuscated

/**
 * Installed by [de.talvovio.meincongstar.features.datapasses.DataPassesInitializer]: the data
 * passes' bindings. Their API ([DataPassesApi]) comes from [NetworkModule]; the repository, mapper
 * and screens' view-models are built through their injectable constructors.
 */
class DataPassesModule
