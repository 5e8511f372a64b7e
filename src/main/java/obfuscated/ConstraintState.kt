/*
 * Constraint layout state whose value conversion turns Dp values into whole pixels through the
 * given density scope. It passes every other value, including null, to State.
 */
package obfuscated

import androidx.constraintlayout.core.state.State

/**
 * Constraint [State] that converts [Dp] dimensions to pixels using [density].
 */
class ConstraintState(
    private val density: DensityScope
) : State() {

    init {
        a = MultiCallback(3, this)
    }

    private var constraints = ConstraintsFactory.create(0, 0, 0, 15)

    public override fun c(value: Any?): Int {
        return if (value == null) {
            super.c(value)
        } else if ((value as Any) is Dp) {
            density.roundToPx((value as Any as Dp).value)
        } else {
            super.c(value)
        }
    }
}
