/*
 * Maps a packed value's unit type to 0 for unspecified, 1 for SP, and 2 for anything else.
 */
package obfuscated

object TimeRangeClassifier {
    fun classify(timestamp: Long): Int {
        val type = PackedUnit.typeOf(timestamp)
        return when {
            UnitType.matches(type, UnitType.UNSPECIFIED) -> 0
            UnitType.matches(type, UnitType.SP) -> 1
            else -> 2
        }
    }
}
