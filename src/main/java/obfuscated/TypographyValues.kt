/*
 * Copies six typography metrics from the shared ColorTokens.dimenValues into read-only fields at
 * construction, so later changes to that source are not reflected here.
 */
package obfuscated

class TypographyValues {
   val fontSize: Float

    val lineHeight: Float

     val letterSpacing: Float

    val baselineShift: Float

    val fontSizeScale: Float

    val fontWeight: Float 

   init {
      val dimens: DimenValues = ColorTokens.dimenValues;
      this.fontSize = dimens.fontSize;
      this.lineHeight = dimens.lineHeight;
      this.letterSpacing = dimens.letterSpacing;
      this.baselineShift = dimens.baselineShift;
      this.fontSizeScale = dimens.fontSizeScale;
      this.fontWeight = dimens.fontWeight;
   }
}
