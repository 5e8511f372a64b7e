package de.talvovio.meincongstar.core

/**
 * Request codes of activities started for a result; a code is the constant's ordinal. A result
 * with the web view's code closes the web view screen.
 */
enum class RequestCodes {
    WEB_VIEW,
}
