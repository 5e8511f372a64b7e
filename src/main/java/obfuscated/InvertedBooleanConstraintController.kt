/*
 * WorkManager constraint controller that applies only to work specs requiring charging. It treats
 * a tracker value of false as constrained, and reports 5 as its reason.
 */
package obfuscated

import androidx.work.impl.constraints.controllers.ConstraintController

class InvertedBooleanConstraintController(tracker: ConstraintTracker) :
    ConstraintController<Boolean>(tracker) {
    override val reason: Int
        get() = constraintId

    private val constraintId = 5

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging
    }

    /**
     * A tracker value of true leaves the work unconstrained; false blocks it.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
