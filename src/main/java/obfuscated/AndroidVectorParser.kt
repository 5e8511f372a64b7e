/*
 * Reads float attributes of an XML element from a typed array. Each read also merges the typed
 * array's changing-configuration flags into config with a bitwise OR, so config only ever gains
 * bits.
 */
package obfuscated

import android.content.res.TypedArray
import org.xmlpull.v1.XmlPullParser

data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {

    fun getNamedFloat(
        typedArray: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Float
    ): Float {
        val value = if (XmlParserAttributes.hasAttribute(xmlParser, name)) {
            typedArray.getFloat(resourceId, defaultValue)
        } else {
            defaultValue
        }
        // The flags are merged even when the attribute is missing and the default is returned.
        addConfigurations(typedArray.changingConfigurations)
        return value
    }

    fun addConfigurations(additionalConfigurations: Int) {
        config = config or additionalConfigurations
    }
}
