/*
 * ToggleColors maps enabled state to a checked or unchecked color and wraps it in a remembered
 * ValueState. It compares by its four colors. ToggleColors2 picks one of three packed color values
 * from the enabled and pressed flags. It passes that value through an animation call when enabled
 * and through a direct state call when disabled.
 */
package obfuscated

import androidx.compose.runtime.Composable

class ToggleColors(
    val checkedEnabled: Color2,
    val checkedDisabled: Color2,
    val uncheckedEnabled: Color2,
    val uncheckedDisabled: Color2,
) : ColorSource {

    /**
     * Enabled yields checkedEnabled and disabled yields checkedDisabled; the choice is wrapped
     * with rememberValueState.
     */
    @Composable
    override fun checkedColor(enabled: Boolean): ValueState<Color2> = if (enabled) {
        checkedEnabled
    } else {
        checkedDisabled
    }.let { rememberValueState(it) }

    /**
     * Makes the same choice over the unchecked pair; for example, disabled yields
     * uncheckedDisabled.
     */
    @Composable
    override fun uncheckedColor(enabled: Boolean): ValueState<Color2> = if (enabled) {
        uncheckedEnabled
    } else {
        uncheckedDisabled
    }.let { rememberValueState(it) }

    /**
     * Returns true at once for the same instance. Otherwise it requires the identical runtime
     * class and then compares the four colors one by one.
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
     * Folds the four hashes in declaration order with multiplier 31, over the same fields that
     * equals checks.
     */
    override fun hashCode(): Int {
        var result = checkedEnabled.hashCode()
        result = 31 * result + checkedDisabled.hashCode()
        result = 31 * result + uncheckedEnabled.hashCode()
        result = 31 * result + uncheckedDisabled.hashCode()
        return result
    }
}

/**
 * Stores the three colors as Long values and compares and hashes them through helper calls rather
 * than as plain numbers.
 */
class ToggleColors2(
    val activeColor: Long,
    val pressedColor: Long,
    val disabledColor: Long,
) : n24 {
    override fun animateColor(
        enabled: Boolean,
        pressed: Boolean,
        composer: androidx.compose.runtime.b,
    ): dx4<jb0> {
        // Every composer.e call in this method is closed by a matching composer.G call; the outer
        // one closes just before the return.
        composer.e(1243421834)
        // Disabled takes precedence over pressed. An enabled, pressed toggle gets activeColor, and
        // an enabled, unpressed one gets pressedColor.
        val targetValue =
            when {
                !enabled -> disabledColor
                pressed -> activeColor
                else -> pressedColor
            }

        val state: dx4<jb0>
        // Only the enabled branch uses the animation call with a spec built from 100. The disabled
        // branch wraps targetValue in jb0 and passes it to sv7.S.
        if (enabled) {
            composer.e(-1052799107)
            state = androidx.compose.animation.c.a(targetValue, ac.c(100, 0, null, 6), null, composer, 48, 12)
            composer.G()
        } else {
            composer.e(-1052799002)
            state = sv7.S(jb0(targetValue), composer)
            composer.G()
        }
        composer.G()
        return state
    }

    /**
     * An identical reference returns true and a non-ToggleColors2 returns false. Otherwise the
     * three colors are compared pairwise with jb0.c.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ToggleColors2 -> return false
            else -> {
                if (!jb0.c(activeColor, other.activeColor)) return false
                if (!jb0.c(pressedColor, other.pressedColor)) return false
                if (!jb0.c(disabledColor, other.disabledColor)) return false
                return true
            }
        }
    }

    /**
     * Combines the colors in the order active, pressed, disabled, so the result matches the fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = gj5.d(activeColor) * 31
        result = li.e(pressedColor, result, 31)
        return gj5.d(disabledColor) + result
    }
}
