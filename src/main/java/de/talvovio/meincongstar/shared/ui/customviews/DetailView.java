/*
 * A LinearLayout section that starts hidden and shows or hides itself with the height animations
 * built by ViewUtility. setExpanded records the wanted state and runs expand or collapse only when
 * it changes. The view becomes visible when the expand animation starts and gone when the collapse
 * animation ends.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.animation.AnimationListenerAdapter;
import de.talvovio.meincongstar.shared.util.ViewUtility;

public class DetailView extends LinearLayout {

    private boolean expanded = false;
    public int animationTime;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtility.injectDependencies(this);
        animationTime = ViewUtility.getAnimationDuration(this, R.integer.default_animation_time);

        // Starts hidden to match expanded being false.
        setVisibility(GONE);
    }

    /**
     * Calling this or expand directly leaves expanded unchanged, so a later setExpanded still
     * compares against the old state.
     */
    public void collapse() {
        Animation a = ViewUtility.createCollapseViewAnimation(this, animationTime);
        a.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only once the animation ends, so the shrinking stays visible while it
                // plays.
                DetailView.this.setVisibility(GONE);
            }
        });
        startAnimation(a);
    }

    public void expand() {
        Animation a = ViewUtility.createExpandViewAnimation(this, animationTime);
        a.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the growing content can be seen.
                DetailView.this.setVisibility(VISIBLE);
            }
        });
        startAnimation(a);
    }

    public void setExpanded(boolean expand) {
        if (expand != expanded) {
            expanded = expand;
            if (expanded) {
                expand();
            }
            else {
                collapse();
            }
        }
    }
}
