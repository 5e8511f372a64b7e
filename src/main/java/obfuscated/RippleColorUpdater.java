/*
 * Animator listener that redraws a ripple made of concentric gradient colors, where each integer
 * frame value says how many rings get the ripple color. The number of colors comes from an integer
 * resource, so the drawable always receives exactly that many entries.
 */
package obfuscated;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.contractselection.ContractItemViewModel;

import java.util.ArrayList;

public final class RippleColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final GradientDrawable drawable;
    public final ContractItemViewModel viewModel;

    public RippleColorUpdater(GradientDrawable gradientDrawable, ContractItemViewModel contractItemViewModel) {
        this.drawable = gradientDrawable;
        this.viewModel = contractItemViewModel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // A null or non-Integer animated value leaves the drawable unchanged.
        Integer number = animatedValue instanceof Integer ? (Integer) animatedValue : null;
        if (number != null) {
            int intValue = number.intValue();
            Resources resources = this.viewModel.getResources();
            int maxExpansionCount = resources.getInteger(R.integer.contract_selection_suggestion_anim_ripple_max_expansion_count);
            // Colors the first intValue rings, the rest stay transparent
            ArrayList<Integer> colors = new ArrayList<>();
            // E.g. a maximum of 4 and a value of 2 give [ripple, ripple, 0, 0]; a value of 4 or
            // more colors all rings, and 0 or below colors none.
            for (int i = 0; i < maxExpansionCount; i++) {
                colors.add(Integer.valueOf(i < intValue
                        ? resources.getColor(R.color.contract_selection_suggestion_ripple_color, null) : 0));
            }
            // toIntArray unboxes the list because setColors takes an int array.
            this.drawable.setColors(kotlin.collections.CollectionsKt.toIntArray(colors));
        }
    }
}
