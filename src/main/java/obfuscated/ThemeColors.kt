package obfuscated

class ThemeColors {
  /**
   * Several slots share one token, so changing a token recolours every slot that uses it.
   */
  val primary: Long = ColorTokens.colors.brand
  val onPrimary: Long = ColorTokens.colors.brand
  val secondary: Long = ColorTokens.colors.accent
  val onSecondary: Long = ColorTokens.colors.accent
  /**
   * These four slots come from Color2 rather than ColorTokens.
   */
  val tertiary: Long = Color2.value
  val onTertiary: Long = Color2.value
  val background: Long = Color2.value
  val onBackground: Long = Color2.value
  val surface: Long = ColorTokens.colors.brand
  val onSurface: Long = ColorTokens.colors.text
  val surfaceVariant: Long = ColorTokens.colors.neutral
  val onSurfaceVariant: Long = ColorTokens.colors.text
  val outline: Long = ColorTokens.colors.neutral
  val outlineVariant: Long = ColorTokens.colors.text
  val error: Long = ColorTokens.colors.neutral
  val onError: Long = ColorTokens.colors.inverse
  val errorContainer: Long = ColorTokens.colors.brand
  val onErrorContainer: Long = ColorTokens.colors.text
  val inverseSurface: Long = ColorTokens.colors.neutral
  val inverseOnSurface: Long = ColorTokens.colors.text
  val inversePrimary: Long = ColorTokens.colors.neutral
  val scrim: Long = ColorTokens.colors.text
  val shadow: Long = ColorTokens.colors.neutral
  val surfaceTint: Long = ColorTokens.colors.inverse
  val primaryContainer: Long = ColorTokens.colors.brand
  val onPrimaryContainer: Long = ColorTokens.colors.text
  val secondaryContainer: Long = ColorTokens.colors.neutral
  val onSecondaryContainer: Long = ColorTokens.colors.text
}
