/*
 * Moves a view vertically while an inset animation runs, using lastOffset, 0 and the animation's
 * interpolated fraction, and taking only animations whose type mask includes 8.
 */
package obfuscated;

import android.view.View;

import java.util.List;

public final class InsetsAnimationCallback extends InsetsAnimation.Callback {
    public int lastOffset;
    public final int[] location = new int[2];
    public final View view;
    public int translationOffset;

    public InsetsAnimationCallback(View view) {
        this.view = view;
    }

    @Override
    public final InsetsSnapshot onProgress(InsetsSnapshot insets, List<InsetsAnimation> list) {
        for (InsetsAnimation next : list) {
            // 8 is the IME inset type
            if ((next.impl.getTypeMask() & 8) != 0) {
                this.view.setTranslationY(Interpolators.lerpInt(this.lastOffset, 0, next.impl.getInterpolatedFraction()));
                // Only the first matching animation drives the translation; the insets are
                // returned unchanged.
                break;
            }
        }
        return insets;
    }
}
