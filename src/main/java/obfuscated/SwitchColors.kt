/*
 * Supplies switch thumb and track colors from eight fixed values. The color is chosen by checked
 * and enabled state and wrapped in a remembered ValueState for composition. Equality and hashing
 * cover all eight colors, so two instances built from the same colors compare equal.
 */
package obfuscated

import androidx.compose.runtime.Composable

class SwitchColors(
    val trackCheckedEnabled: Color2,
    val trackCheckedDisabled: Color2,
    val trackUncheckedEnabled: Color2,
    val trackUncheckedDisabled: Color2,
    val thumbCheckedEnabled: Color2,
    val thumbCheckedDisabled: Color2,
    val thumbUncheckedEnabled: Color2,
    val thumbUncheckedDisabled: Color2,
) : ColorScheme2 {

    /**
     * checked chooses between the checked and unchecked pairs, then enabled chooses within the
     * pair; for example, checked and disabled yields thumbCheckedDisabled.
     */
    @Composable
    override fun thumbColor(checked: Boolean, enabled: Boolean): ValueState<Color2> = if (checked) {
        if (enabled) {
            thumbCheckedEnabled
        } else {
            thumbCheckedDisabled
        }
    } else {
        if (enabled) {
            thumbUncheckedEnabled
        } else {
            thumbUncheckedDisabled
        }
    }.let { rememberValueState(it) }

    /**
     * Uses the same two-step choice as thumbColor over the track colors; for example, unchecked
     * and enabled yields trackUncheckedEnabled.
     */
    @Composable
    override fun trackColor(checked: Boolean, enabled: Boolean): ValueState<Color2> = if (checked) {
        if (enabled) {
            trackCheckedEnabled
        } else {
            trackCheckedDisabled
        }
    } else {
        if (enabled) {
            trackUncheckedEnabled
        } else {
            trackUncheckedDisabled
        }
    }.let { rememberValueState(it) }

    /**
     * Returns true at once for the same instance. Otherwise it requires the identical runtime
     * class and then compares each of the eight colors in turn.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SwitchColors

        if (trackCheckedEnabled != other.trackCheckedEnabled) return false
        if (trackCheckedDisabled != other.trackCheckedDisabled) return false
        if (trackUncheckedEnabled != other.trackUncheckedEnabled) return false
        if (trackUncheckedDisabled != other.trackUncheckedDisabled) return false
        if (thumbCheckedEnabled != other.thumbCheckedEnabled) return false
        if (thumbCheckedDisabled != other.thumbCheckedDisabled) return false
        if (thumbUncheckedEnabled != other.thumbUncheckedEnabled) return false
        if (thumbUncheckedDisabled != other.thumbUncheckedDisabled) return false

        return true
    }

    /**
     * Folds the eight hashes in declaration order with multiplier 31, over exactly the fields that
     * equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = trackCheckedEnabled.hashCode()
        result = 31 * result + trackCheckedDisabled.hashCode()
        result = 31 * result + trackUncheckedEnabled.hashCode()
        result = 31 * result + trackUncheckedDisabled.hashCode()
        result = 31 * result + thumbCheckedEnabled.hashCode()
        result = 31 * result + thumbCheckedDisabled.hashCode()
        result = 31 * result + thumbUncheckedEnabled.hashCode()
        result = 31 * result + thumbUncheckedDisabled.hashCode()
        return result
    }
}
