/*
 * Feeds guideline settings from a constraint-layout State into a Guideline widget. Callers set
 * orientation and a position value, and apply copies them onto the widget. That widget is created
 * lazily by getConstraintWidget or supplied through setConstraintWidget. One of those must run
 * first, because apply dereferences guideline without a null check.
 */
package obfuscated;

import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Guideline;

public final class GuidelineReference implements Facade, KeyedReference {
    public final State state;
    public Object key;
    public Guideline guideline;
    public int endMargin;
    public int orientation;
    public int beginMargin;
    public float percent;

    /**
     * Both margins start at -1, meaning unset, and percent at 0, so an apply with neither margin
     * set takes the percent branch with 0.
     */
    public GuidelineReference(State state) {
        this.beginMargin = -1;
        this.endMargin = -1;
        this.percent = 0;
        this.state = state;
    }
    
    @Override
    public final void setConstraintWidget(ConstraintWidget constraintWidget) {
        // A widget of any other type clears the reference, so the next getConstraintWidget creates
        // a fresh Guideline.
        if (constraintWidget instanceof Guideline) {
            this.guideline = (Guideline)constraintWidget;
        } else {
            this.guideline = null;
        }
    }
    
    @Override
    public final void apply() {
        this.guideline.X(this.orientation);
        final int beginMargin = this.beginMargin;
        // A set begin margin wins: with beginMargin 5, endMargin and percent are ignored. A value
        // below -1, such as -2, fails the inner check, changes nothing and does not fall through
        // to the end margin.
        if (beginMargin != -1) {
            final Guideline guideline = this.guideline;
            if (beginMargin > -1) {
                guideline.t0 = -1.0f;
                guideline.u0 = beginMargin;
                guideline.v0 = -1;
            }
        }
        else {
            final int endMargin = this.endMargin;
            if (endMargin != -1) {
                final Guideline guideline2 = this.guideline;
                if (endMargin > -1) {
                    guideline2.t0 = -1.0f;
                    guideline2.u0 = -1;
                    guideline2.v0 = endMargin;
                }
            }
            else {
                final Guideline guideline3 = this.guideline;
                final float percent = this.percent;
                if (percent > -1.0f) {
                    guideline3.t0 = percent;
                    guideline3.u0 = -1;
                    guideline3.v0 = -1;
                }
            }
        }
    }
    
    @Override
    public final ConstraintWidget getConstraintWidget() {
        // Repeated calls return the same widget until setConstraintWidget replaces or clears it.
        if (this.guideline == null) {
            this.guideline = new Guideline();
        }
        return this.guideline;
    }
    
    @Override
    public final Facade getParentReference() {
        return null;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }
}
