/*
 * Builds a layout item model from a JSON map by parsing base view info, text info, accessibility
 * info and style. The model exposes a single item, and its id and view type come from the base
 * info.
 */
package obfuscated

import com.urbanairship.android.layout.property.ViewType
import com.urbanairship.json.JsonException

class InlineTextLayout @Throws(JsonException::class) constructor(
    json: JsonMapBuilder
) : ItemModel<ItemGroup.Item>(0), ItemSource {

    private val model = BaseViewInfo(json)

    val textInfo = FloatPairPacker.parseTextInfo(json)
    val accessibleInfo = FloatPairPacker.parseAccessibleInfo(json)
    val style = LayoutStyle.fromJson(json)

    /**
     * Built once at construction, so getItems returns the same one-element list every time.
     */
    private val itemList = listOf(ItemGroup.Item(model.itemData))

    override fun getId() = model.identifier.id

    override fun getItems() = itemList

    override fun getType(): ViewType = model.typeInfo.type
}
