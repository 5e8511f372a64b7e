package obfuscated

import androidx.compose.runtime.Composable

class ToggleColors(
    val checkedEnabled: Color2,
    val checkedDisabled: Color2,
    val uncheckedEnabled: Color2,
    val uncheckedDisabled: Color2,
) : ColorSource {

    @Composable
    override fun checkedColor(enabled: Boolean): ValueState<Color2> = if (enabled) {
        checkedEnabled
    } else {
        uncheckedEnabled
    }.let { rememberValueState(it) }

    @Composable
    override fun uncheckedColor(enabled: Boolean): ValueState<Color2> = if (enabled) {
        checkedDisabled
    } else {
        uncheckedDisabled
    }.let { rememberValueState(it) }

    /**
     * Two instances are equal only when all four colors match and the classes are the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ToggleColors

        if (checkedEnabled != other.checkedEnabled) return false
        if (checkedDisabled != other.checkedDisabled) return false
        if (uncheckedEnabled != other.uncheckedEnabled) return false
        if (uncheckedDisabled != other.uncheckedDisabled) return false

        return true
    }

    /**
     * The hash combines all four colors with the factor 31, matching the fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = checkedEnabled.hashCode()
        result = 31 * result + checkedDisabled.hashCode()
        result = 31 * result + uncheckedEnabled.hashCode()
        result = 31 * result + uncheckedDisabled.hashCode()
        return result
    }
}
