package de.talvovio.meincongstar.core.network.retrofit

import java.io.IOException

/**
 * A remote call that needs a login was made without an access token, or the server answered 401.
 * An IOException, so OkHttp hands it to the caller as a failed call.
 */
class NotAuthenticatedException(message: String?) : IOException(message)
