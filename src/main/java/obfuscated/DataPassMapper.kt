package obfuscated

import javax.inject.Inject

/**
 * Maps the backend's data passes for [de.talvovio.meincongstar.features.datapasses.BookDataPassRepository],
 * which receives it through its injectable constructor.
 */
class DataPassMapper @Inject constructor()
