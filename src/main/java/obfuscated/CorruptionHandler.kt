/*
 * Given a DataStore CorruptionException, an implementation returns a replacement value of type T.
 */
package obfuscated

import androidx.datastore.core.CorruptionException

interface CorruptionHandler<T> {
    fun handleCorruption(corruption: CorruptionException): T
}
