/*
 * Measures the widgets of a ConstraintLayout container and resizes it. measureWidget copies a
 * widget's dimension behaviours and sizes into one shared Measure, may switch ratio sides to
 * FIXED, asks a Measurer to fill in the width, height and baseline, and writes them back to the
 * widget. applySize sets the container's size while keeping f0 and g0 no lower than 0.
 * collectConstrained gathers the container's children that use MATCH_CONSTRAINT on either axis.
 */
package obfuscated;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class WidgetMeasurer {
    public final androidx.constraintlayout.core.widgets.d layout;
    /**
     * One Measure object is reused for every call, so its fields stay valid only until the next
     * measureWidget call.
     */
    public final Measure measure = new Measure();
    /**
     * This list is refilled from scratch by each collectConstrained call.
     */
    public final ArrayList<ConstraintWidget> constrainedWidgets = new ArrayList<>();

    public WidgetMeasurer(androidx.constraintlayout.core.widgets.d container) {
        this.layout = container;
    }

    public static final class Measure {
        public ConstraintWidget.DimensionBehaviour horizontalBehaviour;
        public ConstraintWidget.DimensionBehaviour verticalBehaviour;
        public int horizontalSize;
        public int verticalSize;
        public int width;
        public int height;
        public int baseline;
        public boolean hasBaseline;
        public boolean needsSolverPass;
        public int strategy;
    }

    /**
     * Returns the needsSolverPass flag as the measurer left it. That flag starts false and
     * strategy starts as i on every call.
     */
    public final boolean measureWidget(int i, ConstraintWidget constraintWidget, Measurer measurer) {
        ConstraintWidget.DimensionBehaviour[] behaviours = constraintWidget.W;
        Measure measure = this.measure;
        measure.horizontalBehaviour = behaviours[0];
        measure.verticalBehaviour = behaviours[1];
        measure.horizontalSize = constraintWidget.s();
        measure.verticalSize = constraintWidget.m();
        measure.needsSolverPass = false;
        measure.strategy = i;
        boolean horizontalMatch = measure.horizontalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = measure.verticalBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // A side counts as ratio-driven only when it is MATCH_CONSTRAINT and a0 is positive. For
        // example, a0 of 0 leaves both behaviours as they were.
        boolean horizontalRatio = horizontalMatch && constraintWidget.a0 > 0.0f;
        boolean verticalRatio = verticalMatch && constraintWidget.a0 > 0.0f;
        // sides with a dimension ratio in match-constraint mode 4 are measured as fixed
        if (horizontalRatio && constraintWidget.v[0] == 4) {
            measure.horizontalBehaviour = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalRatio && constraintWidget.v[1] == 4) {
            measure.verticalBehaviour = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        measurer.measure(constraintWidget, measure);
        // The measurer's width, height and baseline results are copied back onto the widget;
        // hasBaseline goes to field G.
        constraintWidget.T(measure.width);
        constraintWidget.O(measure.height);
        constraintWidget.G = measure.hasBaseline;
        constraintWidget.K(measure.baseline);
        // Strategy is reset to 0 after the measure call, so the value passed as i applies only
        // during that call.
        measure.strategy = 0;
        return measure.needsSolverPass;
    }

    public final void applySize(androidx.constraintlayout.core.widgets.d container, int mode, int width, int height) {
        // f0 and g0 are saved and set to 0 around the T and O calls, then restored with negatives
        // raised to 0: a saved -5 comes back as 0, and a saved 100 as 100.
        int minWidth = container.f0;
        int minHeight = container.g0;
        container.f0 = 0;
        container.g0 = 0;
        container.T(width);
        container.O(height);
        if (minWidth < 0) {
            container.f0 = 0;
        } else {
            container.f0 = minWidth;
        }
        if (minHeight < 0) {
            container.g0 = 0;
        } else {
            container.g0 = minHeight;
        }
        androidx.constraintlayout.core.widgets.d layout = this.layout;
        // The mode goes to this measurer's own layout, which may be a different object from the
        // container passed in.
        layout.w0 = mode;
        layout.X();
    }

    public final void collectConstrained(androidx.constraintlayout.core.widgets.d container) {
        this.constrainedWidgets.clear();
        // Only children with MATCH_CONSTRAINT on the horizontal or the vertical axis are kept, in
        // t0 order.
        int size = container.t0.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = container.t0.get(i);
            if (constraintWidget.W[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || constraintWidget.W[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                this.constrainedWidgets.add(constraintWidget);
            }
        }
        // The container's v0.b flag is set after every collection, even when no child was added.
        container.v0.b = true;
    }

    public interface Measurer {
        void measure(ConstraintWidget constraintWidget, Measure measure);

        void onStart();
    }
}
