/*
 * Moves a view along a circle by translating the transformation matrix on each frame. initialize
 * puts the circle's center in the middle of the animated area and starts the tracked position
 * there. Each applyTransformation call works out the next point on the circle from the
 * interpolated time. It then translates by the previous point minus the next point, and stores
 * both the point and the difference for the following frame.
 */
package de.talvovio.meincongstar.shared.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MoveInCircleAnimation extends Animation {




    private float currentX;
    private float currentY;
    private float deltaX;
    private float deltaY;
    private float radius;
    private float centerX;
    private float centerY;


    private View view;


    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At time zero the stored delta is applied again and the tracked position does not move.
        if(interpolatedTime == 0) {
            t.getMatrix().setTranslate(deltaX, deltaY);
            return;
        }
        // The start is offset by 90°, so at the start the point sits below the center, since
        // screen y grows downward and sin 90° = 1. For example, at t = 0.25 the angle is 180°,
        // which gives nextX = centerX − radius.
        float angle = 90 + interpolatedTime * 360;
        angle = angle % 360; // Normalize to [0°, 360°)
        angle = (float) Math.toRadians(angle);
        float nextX = (float) (centerX + radius * Math.cos(angle));
        float nextY = (float) (centerY + radius * Math.sin(angle));
        // These locals shadow the fields. With center (50, 50) and radius 10, the first point at t
        // = 0.25 is (40, 50), so the delta is (10, 0).
        float deltaX = currentX - nextX;
        float deltaY = currentY - nextY;
        currentX = nextX;
        currentY = nextY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        t.getMatrix().setTranslate(deltaX, deltaY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The center is in parent coordinates when a view is known, otherwise in local coordinates.
        centerX = (view != null ? view.getLeft() : 0) + width / 2f;
        centerY = (view != null ? view.getTop() : 0) + height / 2f;
        currentX = centerX;
        currentY = centerY;
    }



    /**
     * Returning true tells the framework that the translation can move the view beyond its current
     * bounds.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
