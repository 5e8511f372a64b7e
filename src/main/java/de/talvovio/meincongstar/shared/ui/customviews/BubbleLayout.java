/*
 * Lays out its children as a FrameLayout and, after each layout pass, replaces its background with
 * a Bubble drawable that covers the area inside the padding. The arrow direction, sizes, colors,
 * stroke and shadow settings held in the fields are passed into that drawable. For the four
 * centered arrow directions, the arrow position is worked out again first so the arrow sits midway
 * along its edge. The getters return those settings.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {


    private Bubble.ArrowDirection arrowDirection;
    private float cornersRadius;
    private float arrowHeight;
    private float arrowPosition;
    private float arrowWidth;
    private boolean shadowEnabled;
    private int bubbleColor;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private int strokeColor;
    private float strokeWidth;


    protected BubbleLayout() {
        super(null);
    }


    public float getArrowHeight() {
        return arrowHeight;
    }


    public float getArrowPosition() {
        return arrowPosition;
    }


    public float getArrowWidth() {
        return arrowWidth;
    }


    public int getBubbleColor() {
        return bubbleColor;
    }


    public Bubble.ArrowDirection getArrowDirection() {
        return arrowDirection;
    }


    public float getCornersRadius() {
        return cornersRadius;
    }


    public int getStrokeColor() {
        return strokeColor;
    }


    public float getStrokeWidth() {
        return strokeWidth;
    }


    /**
     * Does nothing when the content area has negative width or height, as happens when the padding
     * is larger than the view.
     */
    private void updateBubble(int contentLeft, int contentRight, int contentTop, int contentBottom) {
        if (contentRight < contentLeft || contentBottom < contentTop) {
            return;
        }
        // Padding is read before setBackground and set again afterwards, because setting a
        // background drawable can replace the view's padding with the drawable's own padding.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        RectF rect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        // Directions other than the four centered ones keep the arrowPosition already stored in
        // the field.
        switch (arrowDirection) {
            case LEFT_CENTER:
            case RIGHT_CENTER: {
                // For content 100 pixels tall with an arrow height of 20, (100 − 20) / 2 = 40,
                // which centers the arrow vertically.
                arrowPosition = (contentBottom - contentTop - arrowHeight) / 2;
                break;
            }
            case BOTTOM_CENTER:
            case TOP_CENTER: {
                arrowPosition = (contentRight - contentLeft - arrowWidth) / 2;
                break;
            }
        }
        Bubble bubble = new Bubble(rect, arrowWidth, cornersRadius, arrowHeight, arrowPosition, strokeWidth, strokeColor, shadowEnabled, shadowOffsetX, shadowOffsetY, bubbleColor, arrowDirection);
        setBackground(bubble);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The content bounds are the view's own size minus the padding, worked out on every layout
        // so the bubble follows size changes.
        updateBubble(getPaddingLeft(), getWidth() - getPaddingRight(), getPaddingTop(), getHeight() - getPaddingBottom());
    }
}
