/*
 * Returns true when the receiver value is non-null, and false for null.
 */
package de.talvovio.meincongstar.core.util

suspend fun <T> T.isNotNull(): Boolean {
    return this != null
}
