/*
 * Constraint helper whose apply looks up the reference from k0 for each entry of m0, calls g on
 * it, then sets its start side from N, else O, else State.k, and its end side from P, else Q, else
 * State.k. It writes bias into h unless bias equals 0.5.
 */
package obfuscated;

import androidx.constraintlayout.core.state.State;

public final class ConstraintAnchorApplier extends androidx.constraintlayout.core.state.c {
    /**
     * Never assigned in this class, so it starts at the float default 0.0; as that differs from
     * 0.5, apply would then set every reference's h to 0.0.
     */
    public float bias;

    public ConstraintAnchorApplier(State state, State.Helper helper) {
        super(state, helper);
    }

    @Override
    public final void apply() {
        for (Object reference : this.m0) {
            androidx.constraintlayout.core.state.a constraintReference = this.k0.b(reference);
            constraintReference.g();
            Object startTarget = this.N;
            if (startTarget != null) {
                constraintReference.o(startTarget);
            } else {
                Object startFallback = this.O;
                if (startFallback != null) {
                    // With N absent and O present, the START_TO_END kind and O are stored directly
                    // in d0 and O rather than going through o.
                    constraintReference.d0 = State.Constraint.START_TO_END;
                    constraintReference.O = startFallback;
                } else {
                    constraintReference.o(State.k);
                }
            }
            Object endTarget = this.P;
            if (endTarget != null) {
                // A non-null P is stored directly as END_TO_START in d0 and P, while Q or State.k
                // go through i instead.
                constraintReference.d0 = State.Constraint.END_TO_START;
                constraintReference.P = endTarget;
            } else {
                Object endFallback = this.Q;
                if (endFallback != null) {
                    constraintReference.i(endFallback);
                } else {
                    constraintReference.i(State.k);
                }
            }
            float bias = this.bias;
            // Exactly 0.5 is skipped, so h keeps whatever value the reference already had.
            if (bias != 0.5f) {
                constraintReference.h = bias;
            }
        }
    }
}
