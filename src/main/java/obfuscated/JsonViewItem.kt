/*
 * On construction, reads the required 'view' field from a JSON value and keeps the resulting list
 * of j92.a items, which b() returns. A missing or mistyped field throws JsonException, so no
 * instance exists without a parsed view.
 */
package obfuscated

import com.urbanairship.json.JsonException

internal class JsonViewItem @Throws(JsonException::class) constructor(json: ed2) : cp1(json) {

    private val views: List<j92.a>

    init {
        val value = json.f("view") ?: throw JsonException("Missing required field: 'view'")
        // reads the field as the required type, a JSON map
        val view: ed2 =
            when (ed2::class) {
                String::class -> value.k("") as ed2
                Boolean::class -> value.b(false) as ed2
                Long::class -> value.h(0L) as ed2
                Double::class -> value.c(0.0) as ed2
                Integer::class -> value.f(0) as ed2
                cd2::class -> value.o() as ed2
                ed2::class -> value.q() as ed2
                td2::class -> value as ed2
                else -> throw JsonException("Invalid type '${ed2::class.java.simpleName}' for field 'view'")
            }
        views = wa0.a(j92.a(fq5.a(view), 0))
    }

    override fun b(): List<j92.a> = views
}
