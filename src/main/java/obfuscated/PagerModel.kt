/*
 * Parses a pager layout description from a JSON map into common view info, an item list, a swipe
 * flag and optional gestures. The constructor reads each field through a type switch whose target
 * type is a constant, so only one branch runs for each field: items becomes a list, disable_swipe
 * a Boolean and gestures a list. The items field is required, and a missing one throws
 * JsonException. A missing disable_swipe falls back to false, and missing gestures fall back to
 * null. The view type comes from the common info read from the same map.
 */
package obfuscated

import com.urbanairship.android.layout.property.ViewType
import com.urbanairship.json.JsonException

import kotlin.reflect.KClass

public class PagerModel @Throws(JsonException::class) constructor(json: AirshipJsonMap) :
    ItemsContainerInfo<PagerItemInfo>(0) {
    /**
     * Built from the whole JSON map, so the common view properties are read from the same object
     * as the pager fields.
     */
    public val common: CommonViewInfo = CommonViewInfo(json)
    public val disableSwipe: Boolean
    public val gestures: List<PagerGestureInfo>?

    override val items: List<PagerItemInfo>

    /**
     * Delegates to the type parsed into the common view info.
     */
    override fun getType(): ViewType {
        return this.common.type
    }

    init {
        // Each field is read according to its expected type.
        val itemsField = json.get("items") ?: throw JsonException("Missing required field: 'items'")
        // The target type is fixed to AirshipJsonList, so the when takes the optList branch and
        // the other branches do not run here.
        val itemsType: KClass<*> = AirshipJsonList::class
        val items: AirshipJsonList = when (itemsType) {
            String::class -> itemsField.getString("") as AirshipJsonList
            Boolean::class -> itemsField.getBoolean(false) as AirshipJsonList
            Long::class -> itemsField.getLong(0L) as AirshipJsonList
            Double::class -> itemsField.getDouble(0.0) as AirshipJsonList
            Int::class -> itemsField.getInt(0) as AirshipJsonList
            AirshipJsonList::class -> itemsField.optList() as AirshipJsonList
            AirshipJsonMap::class -> itemsField.optMap() as AirshipJsonList
            AirshipJsonValue::class -> itemsField as AirshipJsonList
            else -> throw JsonException(
                MessageBuilder.typeMessage(
                    AirshipJsonList::class.java,
                    StringBuilder("Invalid type '"),
                    "' for field 'items'"
                )
            )
        }
        // Each element is turned into a map and parsed as a PagerItemInfo, in the order the JSON
        // lists them.
        val itemInfos: List<PagerItemInfo> = items.map { PagerItemInfo(it.toMap()) }

        val disableSwipeField = json.get("disable_swipe")
        // An absent disable_swipe field gives null here, which the assignment below turns into
        // false.
        val disableSwipe: Boolean? = if (disableSwipeField == null) {
            null
        } else {
            // The target type is fixed to Boolean, so the getBoolean branch is the one taken.
            val disableSwipeType: KClass<*> = Boolean::class
            when (disableSwipeType) {
                String::class -> disableSwipeField.getString("") as Boolean?
                Boolean::class -> disableSwipeField.getBoolean(false)
                Long::class -> disableSwipeField.getLong(0L) as Boolean?
                Double::class -> disableSwipeField.getDouble(0.0) as Boolean?
                Int::class -> disableSwipeField.getInt(0) as Boolean?
                AirshipJsonList::class -> disableSwipeField.optList() as Boolean?
                AirshipJsonMap::class -> disableSwipeField.optMap() as Boolean?
                AirshipJsonValue::class -> disableSwipeField as Boolean?
                else -> throw JsonException(
                    MessageBuilder.typeMessage(
                        Boolean::class.javaObjectType,
                        StringBuilder("Invalid type '"),
                        "' for field 'disable_swipe'"
                    )
                )
            }
        }
        this.disableSwipe = disableSwipe ?: false

        val gesturesField = json.get("gestures")
        // Gestures stay null when the field is absent. When it is present, the fixed list type
        // selects the optList branch.
        val gestures: AirshipJsonList? = if (gesturesField == null) {
            null
        } else {
            val gesturesType: KClass<*> = AirshipJsonList::class
            when (gesturesType) {
                String::class -> gesturesField.getString("") as AirshipJsonList
                Boolean::class -> gesturesField.getBoolean(false) as AirshipJsonList
                Long::class -> gesturesField.getLong(0L) as AirshipJsonList
                Double::class -> gesturesField.getDouble(0.0) as AirshipJsonList
                Int::class -> gesturesField.getInt(0) as AirshipJsonList
                AirshipJsonList::class -> gesturesField.optList() as AirshipJsonList
                AirshipJsonMap::class -> gesturesField.optMap() as AirshipJsonList
                AirshipJsonValue::class -> gesturesField as AirshipJsonList
                else -> throw JsonException(
                    MessageBuilder.typeMessage(
                        AirshipJsonList::class.java,
                        StringBuilder("Invalid type '"),
                        "' for field 'gestures'"
                    )
                )
            }
        }
        var parse2: List<PagerGestureInfo>? = null
        // Only a present gestures list is handed to fromJsonList. Otherwise the property stays
        // null rather than becoming an empty list.
        if (gestures != null) {
            parse2 = PagerGestureInfo.fromJsonList(gestures)
        }
        this.gestures = parse2
        this.items = itemInfos
    }
}
