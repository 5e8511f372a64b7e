package de.talvovio.meincongstar.core.tracking

import com.tealium.core.persistence.Serialization
import obfuscated.JsonArraySerde
import obfuscated.SerializerRegistry
import org.json.JSONArray

class TealiumTrackerSetValueCallback(
    private val tracker: TealiumTracker,
    private val value: Any?,
    private val name: String
) : (com.tealium.core.a) -> Unit {
    override fun invoke(instance: com.tealium.core.a) {
        // The sanitized value, not the raw one, picks the branch; anything other than null, String
        // or List throws.
        val safeValue = tracker.sanitizeValue(value)
        instance.x.apply {
            when (safeValue) {
                null -> y(name)
                is String -> x(name, safeValue, null)
                is List<*> -> {
                    // List elements go into the JSONArray as given, one entry per element.
                    val array = JSONArray(safeValue)
                    // Register the JSONArray serializer on first use, then store the array with it
                    val serde = SerializerRegistry.jsonArraySerde ?: JsonArraySerde()
                    // Writing the serde back keeps one shared instance for later calls and for the
                    // serdes map entry.
                    SerializerRegistry.jsonArraySerde = serde
                    SerializerRegistry.serdes.put(JSONArray::class.java, serde)
                    v(
                        name,
                        array,
                        serde.serializer(),
                        null,
                        Serialization.JSON_ARRAY
                    )
                }
                else -> throw IllegalArgumentException("Unsupported user property type: ${safeValue::class}")
            }
        }
    }
}
