/*
 * Builds a BaseViewInfo from JSON, which may throw JsonException, and reports that model's view
 * type as its own.
 */
package obfuscated

import com.urbanairship.android.layout.property.ViewType
import com.urbanairship.json.JsonException

class JsonViewModel @Throws(JsonException::class) constructor(json: JsonMapBuilder) : LayoutInfo(0) {
    val model: BaseViewInfo = BaseViewInfo(json)
    override val type: ViewType
        get() = model.type
}
