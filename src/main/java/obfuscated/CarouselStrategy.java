/*
 * Supplies the horizontal geometry for a carousel layout: parent edges, child placement, child
 * offsets, and the adjustment of mask rectangles against the parent bounds. Start and end are 0
 * and n, swapped when Q0() returns true. The vertical extent always runs from the top padding G()
 * to o minus D().
 */
package obfuscated;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselStrategy extends CarouselOrientation {
    public final CarouselLayoutManager layoutManager;

    public CarouselStrategy(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getParentEnd() {
        // Q0() true gives end 0 and start n; otherwise start is 0 and end is n, e.g. n = 1080
        // gives start 0 and end 1080.
        return this.layoutManager.Q0() ? 0 : this.layoutManager.n;
    }

    @Override
    public final int getParentLeft() {
        return 0;
    }

    @Override
    public final int getParentRight() {
        return this.layoutManager.n;
    }

    @Override
    public final int getParentStart() {
        return this.layoutManager.Q0() ? this.layoutManager.n : 0;
    }

    @Override
    public final float getMaskMargins(RecyclerView.LayoutParams layoutParams) {
        // Only horizontal margins count, since masking here works along x.
        return (float) (layoutParams.rightMargin + layoutParams.leftMargin);
    }

    @Override
    public final RectF getMaskRect(float f, float f2, float f3, float f4) {
        // Insets by f4 on both horizontal sides and spans 0 to f vertically, e.g. f = 200, f2 =
        // 300, f4 = 20 gives (20, 0, 280, 200).
        return new RectF(f4, 0.0f, f2 - f4, f);
    }

    @Override
    public final int getParentTop() {
        return this.layoutManager.G();
    }

    @Override
    public final int getParentBottom() {
        RecyclerView.LayoutManager manager = this.layoutManager;
        return manager.o - manager.D();
    }

    @Override
    public final void layoutDecoratedWithMargins(View view, int i, int i2) {
        // Uses the given horizontal extent i to i2 and the parent's top and bottom, so children
        // share the same vertical band.
        RecyclerView.LayoutManager.N(view, i, this.layoutManager.G(), i2, getParentBottom());
    }

    @Override
    public final void offsetChild(float f, float f2, Rect rect, View view) {
        // Shifts the view so that rect.left plus f lands at f2, e.g. rect.left 100, f 10 and f2
        // 150 move it right by 40.
        view.offsetLeftAndRight((int) (f2 - (((float) rect.left) + f)));
    }

    @Override
    public final void moveMaskOnEdgeOutsideBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        // When the second rect lies wholly left of the bounds, the mask's right edge becomes
        // floor(right) - 1 and left is kept no greater than it, e.g. right 50.4 becomes 49; the
        // next check mirrors this on the right.
        if (rectF2.right <= rectF3.left) {
            float floor = ((float) Math.floor((double) rectF.right)) - 1.0f;
            rectF.right = floor;
            rectF.left = Math.min(rectF.left, floor);
        }
        if (rectF2.left >= rectF3.right) {
            float ceil = ((float) Math.ceil((double) rectF.left)) + 1.0f;
            rectF.left = ceil;
            rectF.right = Math.max(ceil, rectF.right);
        }
    }

    @Override
    public final void containMaskWithinBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        float f = rectF2.left;
        float f2 = rectF3.left;
        // Only a rect that straddles the left bound is trimmed, and both rects move their left
        // edge in by the overhang, e.g. left -12 against a bound of 0 shifts both by 12.
        if (f < f2 && rectF2.right > f2) {
            float f3 = f2 - f;
            rectF.left += f3;
            rectF2.left += f3;
        }
        float f4 = rectF2.right;
        float f5 = rectF3.right;
        // Right overhang is removed the same way, but clamped so that right never drops below
        // left.
        if (f4 > f5 && rectF2.left < f5) {
            float f6 = f4 - f5;
            rectF.right = Math.max(rectF.right - f6, rectF.left);
            rectF2.right = Math.max(rectF2.right - f6, rectF2.left);
        }
    }
}
