/*
 * Holds the single redirect URL for a web token request.
 */
package de.talvovio.meincongstar.shared.util.mars

class GenerateWebTokenRequest(val redirectURL: String)
