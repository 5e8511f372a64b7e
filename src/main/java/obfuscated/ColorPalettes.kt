/*
 * Holds six fixed seven-entry color lists built from PriceColor. Each list steps hue in 60-degree
 * increments, either forward or backward. Each list begins and ends on the same hue or color: 0
 * and 360, or Red.
 */
package obfuscated

object ColorPalettes {

  /**
   * Hue runs 0 to 360 in 60-degree steps at full saturation and value, so seven stops give six
   * equal segments.
   */
  val hueRamp = listOf(
      PriceColor.hsv(  0f, 1f, 1f),
      PriceColor.hsv( 60f, 1f, 1f),
      PriceColor.hsv(120f, 1f, 1f),
      PriceColor.hsv(180f, 1f, 1f),
      PriceColor.hsv(240f, 1f, 1f),
      PriceColor.hsv(300f, 1f, 1f),
      PriceColor.hsv(360f, 1f, 1f)
  )

  val primarySequence = listOf(
      PriceColor.Red,
      PriceColor.Yellow,
      PriceColor.Green,
      PriceColor.Cyan,
      PriceColor.Blue,
      PriceColor.Magenta,
      PriceColor.Red
  )

  /**
   * Holds the same named colors as primarySequence, but in the opposite order between the two
   * Reds.
   */
  val secondarySequence = listOf(
      PriceColor.Red,
      PriceColor.Magenta,
      PriceColor.Blue,
      PriceColor.Cyan,
      PriceColor.Green,
      PriceColor.Yellow,
      PriceColor.Red
  )

  /**
   * Holds the hueRamp stops in mirror order, from 360 down to 0.
   */
  val reversedHueRamp = listOf(
      PriceColor.hsv(360f, 1f, 1f),
      PriceColor.hsv(300f, 1f, 1f),
      PriceColor.hsv(240f, 1f, 1f),
      PriceColor.hsv(180f, 1f, 1f),
      PriceColor.hsv(120f, 1f, 1f),
      PriceColor.hsv( 60f, 1f, 1f),
      PriceColor.hsv(  0f, 1f, 1f)
  )

  /**
   * Has the same hue stops as hueRamp, but builds them with fromHue instead of hsv.
   */
  val lightnessRamp = listOf(
      PriceColor.fromHue(  0f),
      PriceColor.fromHue( 60f),
      PriceColor.fromHue(120f),
      PriceColor.fromHue(180f),
      PriceColor.fromHue(240f),
      PriceColor.fromHue(300f),
      PriceColor.fromHue(360f)
  )

  /**
   * Holds the lightnessRamp stops in mirror order, from 360 down to 0.
   */
  val reversedLightnessRamp = listOf(
      PriceColor.fromHue(360f),
      PriceColor.fromHue(300f),
      PriceColor.fromHue(240f),
      PriceColor.fromHue(180f),
      PriceColor.fromHue(120f),
      PriceColor.fromHue( 60f),
      PriceColor.fromHue(  0f)
  )
}
