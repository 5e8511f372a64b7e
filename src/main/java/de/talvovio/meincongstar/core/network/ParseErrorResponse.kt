package de.talvovio.meincongstar.core.network

import obfuscated.ErrorResponseParser

/**
 * The backend's error body of a failed request, or null when this is no HTTP error with one.
 */
fun Throwable.parseErrorResponse(): StandardErrorResponse? = ErrorResponseParser.parse(this)
