/*
 * RecyclerView that injects its dependencies when constructed. After inflation it installs a
 * fall-down layout animation if the layout has not already given it one.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.ViewUtility;

public class AnimatedRecyclerView extends RecyclerView {


    public AnimatedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        // Passes defStyle 0, so the injection only has to happen in the three-argument
        // constructor.
        this(context, attrs, 0);
    }


    public AnimatedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewUtility.injectDependencies(this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This only fills in a default, so a layout animation set through XML attributes is kept.
        if(getLayoutAnimation() == null) {
            final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.recycler_view_fall_down_layout);
            setLayoutAnimation(animation);
        }
    }
}
