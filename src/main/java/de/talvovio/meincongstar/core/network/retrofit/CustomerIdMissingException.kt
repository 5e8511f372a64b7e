package de.talvovio.meincongstar.core.network.retrofit

import java.io.IOException

/**
 * An authenticated remote call was made while no customer id is stored; the user is logged out.
 */
class CustomerIdMissingException(message: String?) : IOException(message)
