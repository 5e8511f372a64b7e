// Stand-in for the Tealium SDK's dispatches (no registry serves Tealium): an event or a view with
// its values. Own code.
package com.tealium.dispatcher

interface Dispatch {
    val id: String
    fun payload(): Map<String, Any>
    fun addAll(data: Map<String, Any>)
}

abstract class BaseDispatch(type: String, name: String, data: Map<String, Any?>?) : Dispatch {
    override val id: String = java.util.UUID.randomUUID().toString()
    private val values: MutableMap<String, Any> = linkedMapOf<String, Any>("tealium_event_type" to type, "tealium_event" to name).apply {
        data?.forEach { (key, value) -> if (value != null) put(key, value) }
    }

    override fun payload(): Map<String, Any> = values.toMap()

    override fun addAll(data: Map<String, Any>) {
        values.putAll(data)
    }

    override fun toString(): String = "${javaClass.simpleName}$values"
}

class TealiumEvent @JvmOverloads constructor(val eventName: String, data: Map<String, Any?>? = null) :
    BaseDispatch("event", eventName, data)

class TealiumView @JvmOverloads constructor(val viewName: String, data: Map<String, Any?>? = null) :
    BaseDispatch("view", viewName, data)
