/*
 * Shows a horizontal seek bar whose thumb snaps to a list of markers, with the marker labels drawn
 * by an inner text view. The constructor reads themed styling, but the bar itself is only added
 * once refresh finds a thumb, a marker list and a non-zero main color, which takes setThumb,
 * setMarkers and setMainColor in any order. Touches go to the inner SmoothSeekBar, which animates
 * toward the finger and, on release, hands off to onSeekFinished to pick the nearest marker and
 * report it through the change listener. Data binding reads and writes selectedIndex through
 * getSelectedIndex, setSelectedIndex and bindChangeListener.
 */
package de.talvovio.meincongstar.features.options.mixer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.ViewHelper;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Seekbar which lets users only select predefined values.
 */
@InverseBindingMethods({@InverseBindingMethod(type = SnapSeekBar.class, attribute = "selectedIndex")})
public class SnapSeekBar extends LinearLayout {

    ////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////

    int mainColor = 0;

    // Markers in track order; refresh, layoutMarkers, onSeekFinished and label drawing do nothing
    // while this is null.
    private List<MixerBars.Marker> markers;

    // Progress units between adjacent markers, recomputed in refresh; it stays 0 until then, so a
    // selection made earlier puts the bar at progress 0.
    int step;

    // Intrinsic thumb width, used to inset markers and labels by half a thumb on each side so
    // their centres line up with the thumb centre at both ends.
    private int thumbWidth;

    int thumbHeight;

    SmoothSeekBar seekBar;

    MarkerLabelView markerLabel;

    MixerMarkerDrawable markerDrawable;

    Drawable progressBackground;

    Drawable trackDrawable;

    Drawable progressClip;

    Drawable thumb;

    private LayerDrawable progressLayers;

    float verticalInset;

    int textColor;

    float markerSize;

    // Index last selected, by touch or by setSelectedIndex; refresh turns it back into progress as
    // selectedIndex * step.
    private int selectedIndex;

    private OnSeekBarChangeListener changeListener;

    // Mirrors the state handed to the inner seek bar; while false the track and thumb are grey,
    // markers and labels are dimmed and selection is never animated.
    private boolean enabled = true;

    // Alpha fraction for the marker drawable when disabled; refresh scales it to 0-255, so the
    // default .6 becomes 153.
    private final float dimmedAlpha;

    private final float dimmedLabelAlpha;

    ///////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////

    public SnapSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // Both children are built from the same attributes, but only the label is added here;
        // refresh adds the seek bar once drawables, markers and color are ready.
        markerLabel = new MarkerLabelView(context, attrs, defStyleAttr);
        seekBar = new SmoothSeekBar(context, attrs, defStyleAttr);

        // Initialize themed attributes.
        TypedArray themedAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SnapSeekBar, defStyleAttr, 0);

        try {
            trackDrawable = themedAttributes.getDrawable(5);
            // Mutated so tinting this track does not change the drawable shared by other views
            // loaded from the same resource.
            if (trackDrawable != null) trackDrawable = trackDrawable.mutate();
            textColor = themedAttributes.getColor(1, Color.WHITE);
            verticalInset = themedAttributes.getDimension(6, 20);
            // getDimensionPixelSize returns pixels, and MarkerLabelView.setTextSize applies the
            // value as pixel units.
            markerLabel.setTextSize(themedAttributes.getDimensionPixelSize(0, 18));
            markerSize = themedAttributes.getDimension(4, 4);
            dimmedAlpha = themedAttributes.getFloat(2, .6f);
            dimmedLabelAlpha = themedAttributes.getFloat(2, .8f);
            progressBackground = DrawableUtil.getDrawable(getContext(), R.drawable.ic_mixer_top_bg).mutate();
        } finally {
            themedAttributes.recycle();
        }

        // Add the views.
        markerLabel.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(markerLabel);
    }

    // Data binding passes the listener for the selectedIndex attribute here; each reported
    // selection then makes binding read getSelectedIndex again, and a null listener removes the
    // callback.
    @BindingAdapter("selectedIndexAttrChanged")
    public static void bindChangeListener(SnapSeekBar view, final InverseBindingListener e) {
        if (e == null) {
            view.setChangeListener(null);
        } else {
            view.setChangeListener((marker, index) -> e.onChange());
        }
    }

    ///////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////

    /**
     * Handles a seek finish by finding the nearest matching marker.
     * @param fromProgress Seeking started at.
     * @param toProgress Seeking ended at.
     */
    private void onSeekFinished(int fromProgress, int toProgress) {
        if (markers == null) return;

        int index = 0;
        // Thresholds are the midpoints between markers, starting at half a step and growing by one
        // step. With max 100 and five markers step is 25, so thresholds are 12, 37, 62, 87;
        // toProgress 40 passes 12 and 37 but not 62, giving index 2 at progress 50. The last index
        // caps the loop, so values past the end still map to a valid marker.
        int i = step / 2;

        while (index < markers.size() - 1 && toProgress > i) {
            index++;
            i += step;
        }

        // Not silent, so the listener hears every touch-driven selection; the animation starts
        // where the touch left the thumb.
        selectIndex(index, fromProgress, true, false);
    }

    /**
     * Calculates the marker positions and updates the colors.
     *
     * @see #applyColors()
     */
    private void refresh() {
        // Everything is ready?
        if (progressLayers == null || markers == null || mainColor == 0) return;

        // Update the markers.
        markerDrawable.setMarkerCount(markers.size());

        // Update the step.
        step = Math.round((float) seekBar.getMax() / (markers.size() - 1));
        // Progress is reapplied because step may have changed with a new max or marker count; with
        // max 100 and three markers step is 50, so index 2 sits at 100.
        seekBar.setProgress(selectedIndex * step);

        layoutMarkers();
        markerLabel.invalidate();

        if (enabled) {
            markerDrawable.setAlpha(255);
            markerLabel.setAlpha(1f);
        } else {
            // Disabled markers and labels use the themed dimmed alphas instead of full opacity.
            markerDrawable.setAlpha((int) (dimmedAlpha * 255));
            markerLabel.setAlpha(dimmedLabelAlpha);
        }

        applyColors();

        // Update the view.
        if (seekBar.getParent() == this) removeView(seekBar);
        // Index 0 puts the seek bar above the label in this vertical layout; removing it first
        // lets refresh run repeatedly, since adding a view that already has a parent throws.
        addView(seekBar, 0);
    }

    /**
     * Updates the progress layer list.
     */
    private void applyDrawables() {
        // progressBackground is loaded in the constructor, so in practice this waits for setThumb.
        if (thumb == null || progressBackground == null) return;

        thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
        thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

        // Half-thumb padding matches the inset in layoutMarkers so label positions span the same
        // range as the markers.
        markerLabel.setPadding(thumbWidth / 2, 0, thumbWidth / 2, 0);
        markerLabel.setTextColor(textColor);

        // Update the marker drawable.
        markerDrawable = new MixerMarkerDrawable((float) thumbWidth / 2, markerSize);
        markerDrawable.setMarkerColor(textColor);

        // Calculate the insets.
        seekBar.setPadding(0, 0, 0, 0);

        // Update the background bounds.
        progressBackground.setBounds(0, (int) verticalInset, 0, thumbHeight - 2 * (int) verticalInset);
        trackDrawable.setBounds(0, (int) verticalInset, 0, thumbHeight - 2 * (int) verticalInset);

        // Set the thumb.
        seekBar.setThumb(thumb);
        seekBar.setThumbOffset(0);

        // Clip the track to the current progress.
        progressClip = new ClipDrawable(trackDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        // Layers draw the tinted background first, the progress-clipped track over it and the
        // markers on top.
        progressLayers = new LayerDrawable(new Drawable[]{
            progressBackground,
            progressClip,
            markerDrawable
        });

        // Setting progressLayers here is what lets refresh pass its readiness check.
        seekBar.setProgressDrawable(progressLayers);
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled) return; // Optimization

        this.enabled = enabled;
        seekBar.setEnabled(enabled);
        refresh();
    }

    private void applyColors() {
        // Only the background keeps the main color when disabled; the track, its clipped copy and
        // the thumb turn grey.
        int trackColor = enabled ? mainColor : Color.GRAY;

        DrawableUtil.setTint(progressBackground, mainColor);
        DrawableUtil.setTint(trackDrawable, trackColor);
        DrawableUtil.setTint(progressClip, trackColor);

        if (thumb != null) {
            DrawableUtil.setTint(thumb, trackColor);
        }
    }

    /**
     * Calculates the positions of the markers along the track.
     */
    private void layoutMarkers() {
        if (markers == null) return;

        int count = markers.size();
        if (count == 0) return;

        // The available horizontal space. Leave some space for the thumb.
        int freeSpace = getWidth() - thumbWidth - getPaddingLeft() - getPaddingRight();
        // Space is split into count - 1 gaps so the first and last markers sit at the track ends;
        // a single marker divides by 1 instead of 0. With width 300, thumb 40 and no padding, five
        // markers get interval 65 at x = 20, 85, 150, 215, 280.
        int interval = freeSpace / (count == 1 ? 1 : count - 1);
        // Every marker shares the vertical centre of this view.
        int y = getHeight() / 2;

        // Center marker at the thumb center.
        int x = getPaddingLeft() + thumbWidth / 2;

        for (MixerBars.Marker marker : markers) {
            // Writes the point into the marker's own location holder, so anything reading marker
            // locations sees the new layout after each refresh.
            marker.getLocation().setValue(new Point(x, y));
            x += interval;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Marker positions depend on the width, so a new size recomputes them through refresh.
        refresh();
    }

    public void setSelectedIndex(Integer selectedIndex) {
        // Applied silently, so the listener, which bindChangeListener may connect to binding, is
        // not called for this change; the animation starts from progress 0.
        if (selectedIndex == null || selectedIndex == this.selectedIndex) return;

        selectIndex(selectedIndex, 0, true, true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    // Stores the index first, then moves the bar to index * step, directly when disabled or not
    // animating, otherwise over the long animation time starting at from. Unless silent, the
    // listener gets markers.get(index), so the list must hold that index then.
    public void selectIndex(int index, int from, boolean animate, boolean silent) {
        selectedIndex = index;

        if (!enabled || !animate) {
            seekBar.setProgress(index * step);
        } else {
            seekBar.animateProgress(from,
                index * step,
                getResources().getInteger(android.R.integer.config_longAnimTime));
        }

        if (!silent && changeListener != null) {
            changeListener.onMarkerSelected(markers.get(index), index);
        }
    }

    public void setThumb(@Nullable @DrawableRes Integer thumb) {
        // Null or 0 resource ids are ignored, keeping the current thumb.
        if (thumb == null || thumb == 0) return;

        // Mutated so the tint from applyColors stays on this copy.
        this.thumb = DrawableUtil.getDrawable(getContext(), thumb).mutate();
        applyDrawables();
    }

    public void setProgressBackground(@Nullable @DrawableRes Integer progressBackground) {
        if (progressBackground == null || progressBackground == 0) return;

        this.progressBackground = DrawableUtil.getDrawable(getContext(), progressBackground).mutate();
        applyDrawables();
    }

    ///////////////////////////////////////////////
    // Getter / setter
    ///////////////////////////////////////////////

    public List<MixerBars.Marker> getMarkers() {
        return markers;
    }

    public void setMarkers(List<MixerBars.Marker> markers) {
        if (markers == null) return;

        this.markers = markers;
        refresh();
    }

    // refresh treats 0 as not set, so the bar stays hidden until a non-zero color arrives.
    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        refresh();
    }

    public void setChangeListener(OnSeekBarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    ///////////////////////////////////////////////
    // Inner types
    ///////////////////////////////////////////////

    class MarkerLabelView extends AppCompatTextView {

        /**
         * Bold paint that draws the marker labels; the setters below copy color, size and alpha
         * into it alongside the TextView's own values.
         */
        private final Paint textPaint;

        private final Rect textBounds = new Rect();

        MarkerLabelView(Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Spacing divides by markers.size() - 1, so nothing is drawn for a single marker.
            if (markers == null || markers.size() == 1) return;

            // Labels spread over the width inside the half-thumb padding; with width 300, padding
            // 20 each side and five markers, interval is 65 and labels centre on 20, 85, 150, 215,
            // 280.
            float interval = (float) (canvas.getWidth() - (getPaddingLeft() + getPaddingRight())) / (markers.size() - 1);
            int x = getPaddingLeft();
            // Baseline sits 5 pixels above the bottom padding.
            int y = canvas.getHeight() - getPaddingBottom() - 5;
            float rightPadding = ViewHelper.dpToPx(this, 2);

            for (MixerBars.Marker marker : markers) {
                String text = marker.getLabel();

                // Calculate labels width.
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                // Centres the label on x but shifts it left when its right edge would come closer
                // than 2dp to the canvas edge.
                float textX = Math.min(x - (float) textBounds.width() / 2, canvas.getWidth() - textBounds.width() - rightPadding);

                canvas.drawText(text, textX, y, textPaint);

                x += interval;
            }
        }

        @Override
        public void setAlpha(float alpha) {
            super.setAlpha(alpha);
            textPaint.setAlpha((int) (255 * alpha));
            invalidate();
        }

        @Override
        public void setTextColor(@ColorInt int color) {
            super.setTextColor(color);
            textPaint.setColor(color);
            invalidate();
        }

        @Override
        public void setTextSize(float size) {
            // Sizes are raw pixels for both the TextView and the label paint.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            textPaint.setTextSize(size);
            invalidate();
        }
    }

    /**
     * Seekbar which lets users take control over the progress animation.
     */
    private class SmoothSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

        private ObjectAnimator progressAnimator;

        /**
         * Short system animation time, used for the slide toward a pressed point and as the delay
         * after which moves follow the finger directly.
         */
        private final int shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        /**
         * Time of the current press in milliseconds; Long.MAX_VALUE means no press is recorded,
         * which keeps hasPressTimedOut false and makes onStopTrackingTouch return early.
         */
        private long lastTouchTime = Long.MAX_VALUE;

        /**
         * Progress when the event arrived and progress under the finger; both are refreshed at the
         * start of every onTouchEvent call.
         */
        private int touchStartProgress;

        private int touchTargetProgress;

        SmoothSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            setOnSeekBarChangeListener(this);
        }

        private void animateProgress(int from, int to, int duration) {
            // Cancelled first so two animators never write progress at once.
            if (isProgressAnimating()) progressAnimator.cancel();

            // Animates the outer seekBar field, which is this same instance, through its progress
            // property.
            progressAnimator = ObjectAnimator.ofInt(seekBar, "progress", from, to);
            progressAnimator.setDuration(duration);
            progressAnimator.setInterpolator(new LinearInterpolator());

            progressAnimator.start();
        }

        private void animateSnap(int duration) {
            animateProgress(touchStartProgress, touchTargetProgress, duration);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Intentionally empty.
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Intentionally empty.
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Release and cancel are already handled in onTouchEvent before super runs.
            if (lastTouchTime == Long.MAX_VALUE) return;
            // Reached only when tracking stops while a press is still recorded, and then snaps the
            // same way a release does.
            onSeekFinished(touchStartProgress, touchTargetProgress);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Ignore touch events when disabled.
            if (!isEnabled()) {
                return super.onTouchEvent(event);
            }

            touchTargetProgress = progressFromEvent(event);
            // Read from the current progress, which may be mid-animation, so a new animation
            // continues from where the thumb is drawn.
            touchStartProgress = getProgress();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press the thumb slides to the touch point instead of jumping there.
                    animateSnap(shortAnimDuration);
                    lastTouchTime = Calendar.getInstance().getTimeInMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves pass straight to the default handling, without the indeterminate
                    // guard, once the press is older than the short animation time or the finger
                    // is under 10 progress units away; until then super runs guarded and the press
                    // animation keeps control.
                    int distance = Math.abs(touchTargetProgress - touchStartProgress);

                    // Jump immediately after a short time, or if the distance is small.
                    if (hasPressTimedOut() || distance < 10) {
                        if (isProgressAnimating()) progressAnimator.cancel();
                        return super.onTouchEvent(event);
                    }
                    break;
                default:
                    // Release, cancel and any other action clear the press time before super runs,
                    // so onStopTrackingTouch returns early and the snap happens only here.
                    lastTouchTime = Long.MAX_VALUE;
                    onSeekFinished(touchStartProgress, touchTargetProgress);
                    break;
            }

            // Set indeterminate state so that the ongoing animation isn't overwritten.
            setIndeterminate(true);
            boolean result = super.onTouchEvent(event);
            setIndeterminate(false);

            return result;
        }

        /**
         * Calculates a progress value from a touch event.
         *
         * @param event Touch event.
         */
        private int progressFromEvent(MotionEvent event) {
            // Maps x inside the padded area linearly onto 0..max, clamping touches in or past the
            // padding to the ends. With width 200, padding 10 on each side and max 100, x = 55
            // gives 45 / 180 = 0.25 and progress 25.
            int position = Math.round(event.getX());
            int width = getWidth();
            int leftBorder = getPaddingLeft();
            int rightBorder = getPaddingRight();

            float fraction;

            if (position < leftBorder) {
                fraction = 0;
            } else if (position > width - rightBorder) {
                fraction = 1f;
            } else {
                fraction = ((float) (position - leftBorder) / (width - leftBorder -
                    rightBorder));
            }

            return Math.round(fraction * getMax());
        }

        private boolean isProgressAnimating() {
            return progressAnimator != null && progressAnimator.isRunning();
        }

        private boolean hasPressTimedOut() {
            // now - Long.MAX_VALUE is negative, so this is false whenever no press is recorded.
            return Calendar.getInstance().getTimeInMillis() - lastTouchTime > shortAnimDuration;
        }
    }

    // Receives the marker and its index for each selection made without the silent flag.
    public interface OnSeekBarChangeListener {

        void onMarkerSelected(MixerBars.Marker marker, int index);
    }
}
