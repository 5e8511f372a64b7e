/*
 * Immutable set of label, color stops, color, brush, alpha, radius, cap and coordinate values with
 * value equality. equals and hashCode cover the same fields. Any field added to the constructor
 * must go into both methods so that equal objects keep equal hashes.
 */
package obfuscated

class TextStyle(
    val label: String,
    val points: List<ColorStop>,
    val color: Int,
    val startBrush:Painter?,
    val startAlpha: Float,
    val endBrush: Painter?,
    val endAlpha: Float,
    val startRadius: Float,
    val startCap:  TileMode,
    val endCap: ImageBitmapConfig,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val rotation: Float
) : StyleBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another TextStyle can be equal; other StyleBase types fail this check.
        if (other == null || javaClass != other.javaClass) return false

        other as TextStyle

        if (label != other.label) return false
        if (startBrush != other.startBrush) return false
        if (startAlpha != other.startAlpha) return false
        if (endBrush != other.endBrush) return false
        if (endAlpha != other.endAlpha) return false
        if (startRadius != other.startRadius) return false
        if (startCap != other.startCap) return false
        if (endCap != other.endCap) return false
        if (startX != other.startX) return false
        if (startY != other.startY) return false
        if (endX != other.endX) return false
        if (rotation != other.rotation) return false
        if (color != other.color) return false
        // The points list, compared element by element through List equality, is checked after all
        // the scalar fields.
        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with multiplier 31, and a null painter adds 0; e.g. label hash 7,
        // then points hash 2, gives 31*7+2 = 219.
        var result = label.hashCode()
        result = 31 * result + points.hashCode()
        result = 31 * result + (startBrush?.hashCode() ?: 0)
        result = 31 * result + startAlpha.hashCode()
        result = 31 * result + (endBrush?.hashCode() ?: 0)
        result = 31 * result + endAlpha.hashCode()
        result = 31 * result + startRadius.hashCode()
        result = 31 * result + startCap.hashCode()
        result = 31 * result + endCap.hashCode()
        result = 31 * result + startX.hashCode()
        result = 31 * result + startY.hashCode()
        result = 31 * result + endX.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }
}
