/*
 * Builds a story indicator view model from a JSON map. It keeps common view info and resolves a
 * required source and a required style. Each nested object must hold a string type, which is
 * lower-cased and matched against each enum constant's JSON value. Missing fields raise
 * JsonException, and unmatched values raise IllegalArgumentException. The reported view type is
 * taken from the common view info.
 */
package obfuscated

import com.urbanairship.android.layout.property.StoryIndicatorSource
import com.urbanairship.android.layout.property.StoryIndicatorStyle
import com.urbanairship.android.layout.property.StoryIndicatorStyleType
import com.urbanairship.android.layout.property.ViewType
import com.urbanairship.json.JsonException
import java.util.Locale

public class StoryIndicatorModel(json: JsonMap) : ViewInfoBase(0) {
    /**
     * This property initializer runs before the init block, so common fields are parsed before
     * source and style.
     */
    public val viewInfo: CommonViewInfo = CommonViewInfo(json)
    public val source: StoryIndicatorSource
    public val style: StoryIndicatorStyle.LinearProgress
   public override val type: ViewType
      get() = viewInfo.type

   init {
      val sourceValue = json.f("source") ?: throw JsonException("Missing required field: 'source'")
      // If q() yields null, the constructor fails with NullPointerException rather than
      // JsonException.
      val sourceJson = sourceValue.q()
         ?: throw NullPointerException("null cannot be cast to non-null type com.urbanairship.json.JsonMap")
      val sourceTypeValue = sourceJson.f("type") ?: throw JsonException("Missing required field: 'type'")
      val sourceType = sourceTypeValue.k("")
         ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      // Each enum's JSON value is compared against the lower-cased input.
      this.source = StoryIndicatorSource.values().find {
         // Only the input is lower-cased, so a constant matches only if its JSON value is written
         // in lower case.
         StoryIndicatorSource.d(it) == sourceType.lowercase(Locale.ROOT)
      } ?: throw IllegalArgumentException("Unknown StoryIndicatorSource value: $sourceType")

      val styleValue = json.f("style") ?: throw JsonException("Missing required field: 'style'")
      val styleJson = styleValue.q()
         ?: throw NullPointerException("null cannot be cast to non-null type com.urbanairship.json.JsonMap")
      val styleTypeValue = styleJson.f("type") ?: throw JsonException("Missing required field: 'type'")
      val styleTypeName = styleTypeValue.k("")
         ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      // Same lookup as for the source, applied to the style's type.
      val styleType = StoryIndicatorStyleType.values().find {
         StoryIndicatorStyleType.d(it) == styleTypeName.lowercase(Locale.ROOT)
      } ?: throw IllegalArgumentException("Unknown StoryIndicatorStyleType value: $styleTypeName")
      // The when must be exhaustive, so adding a StoryIndicatorStyleType constant stops
      // compilation until a branch exists. The whole style map, not just its type, is passed on.
      this.style = when (styleType) {
         StoryIndicatorStyleType.LINEAR_PROGRESS -> StoryIndicatorStyle.LinearProgress(styleJson)
      }
   }
}
