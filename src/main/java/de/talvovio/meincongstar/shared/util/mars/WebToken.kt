/*
 * The web token result whose redirect URL parseRedirectUrl returns.
 */
package de.talvovio.meincongstar.shared.util.mars

class WebToken(val redirectURL: String)
