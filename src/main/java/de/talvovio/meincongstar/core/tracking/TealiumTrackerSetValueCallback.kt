/*
 * Writes one named value into a Tealium data layer, choosing the storage call by the type that
 * TealiumTracker.sanitizeValue returns.
 */
package de.talvovio.meincongstar.core.tracking

import com.tealium.core.Tealium
import org.json.JSONArray

class TealiumTrackerSetValueCallback(
    private val tracker: TealiumTracker,
    private val value: Any?,
    private val name: String
) : (Tealium) -> Unit {
    override fun invoke(instance: Tealium) {
        val safeValue = TealiumTracker.sanitizeValue(value)
        instance.dataLayer.apply {
            // Null deletes the key, strings and lists are stored with a null expiry, and any other
            // type throws IllegalArgumentException.
            when (safeValue) {
                null -> remove(name)
                is String -> putString(name, safeValue, null)
                is List<*> -> {
                    // Lists are converted to a JSONArray element by element.
                    val array = JSONArray(safeValue)
                    putJsonArray(
                        name,
                        array,
                        null
                    )
                }
                else -> throw IllegalArgumentException("Unsupported user property type: ${safeValue::class}")
            }
        }
    }
}
