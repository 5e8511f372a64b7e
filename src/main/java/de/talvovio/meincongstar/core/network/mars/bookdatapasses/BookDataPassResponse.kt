package de.talvovio.meincongstar.core.network.mars.bookdatapasses

import androidx.annotation.Keep

/**
 * Empty response of booking a data pass.
 */
@Keep
class BookDataPassResponse()
