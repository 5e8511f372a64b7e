/*
 * Derives content colors from LocalContentColor and the light flag of the current theme colors.
 */
package obfuscated

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable

public object ContentColorSelector : ColorProvider {
  @Composable
  override fun contentColor(): Long {
    var color: Color = LocalContentColor.current
    val isLight: Boolean = AppMaterialTheme.currentColors().isLight

    // In a dark theme, a color with luminance under 0.5 becomes white, while light themes keep the
    // color as it is.
    if (!isLight && ColorConversions.luminance(color.value) < 0.5) {
      return Color.White
    }

    return color.value

  }

  @Composable
  override fun contentColors(): ContentColors {
    val contentColor: Color = LocalContentColor.current

    return ColorProvider.defaultContentColors(
      contentColor.value,
      AppMaterialTheme.currentColors().isLight,
    )
  }
}
