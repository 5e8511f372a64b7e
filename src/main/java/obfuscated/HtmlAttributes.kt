package obfuscated

import org.xml.sax.Attributes

/**
 * The attributes of one HTML element, copied out of the SAX parser (which reuses its own object),
 * looked up by lower-case name.
 */
class HtmlAttributes(attributes: Attributes) {
    private val values: Map<String, String> = (0 until attributes.length).associate { index ->
        attributes.getLocalName(index).ifEmpty { attributes.getQName(index) }.lowercase() to attributes.getValue(index)
    }

    operator fun get(name: String): String? = values[name.lowercase()]
}
