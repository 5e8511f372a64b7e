// Stand-in for the Tealium SDK's data layer (no registry serves Tealium): keeps named values in
// memory with their kind and expiry. Own code.
package com.tealium.core.persistence

import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

class DataLayer {

    private class Entry(val value: Any, val type: Serialization, val expiry: Expiry?)

    private val entries = ConcurrentHashMap<String, Entry>()

    @JvmOverloads
    fun putString(key: String, value: String, expiry: Expiry? = null) {
        entries[key] = Entry(value, Serialization.STRING, expiry)
    }

    @JvmOverloads
    fun putJsonArray(key: String, value: JSONArray, expiry: Expiry? = null) {
        entries[key] = Entry(value, Serialization.JSON_ARRAY, expiry)
    }

    fun getString(key: String): String? = entries[key]?.value as? String

    fun getJsonArray(key: String): JSONArray? = entries[key]?.value as? JSONArray

    fun get(key: String): Any? = entries[key]?.value

    fun remove(key: String) {
        entries.remove(key)
    }

    fun keys(): List<String> = entries.keys.toList()

    fun all(): Map<String, Any> = entries.mapValues { it.value.value }
}
