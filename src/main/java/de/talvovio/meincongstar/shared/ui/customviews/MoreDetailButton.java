/*
 * A text view that toggles between a "more details" and a "fewer details" label, with an arrow
 * drawable at its end sized to the text. The arrow is animated through its level, between 0 and
 * 10000. expanded tracks the state and toggle picks the matching animation. onFinishInflate sets
 * the collapsed label and attaches the drawable; the animate methods change only the text and the
 * level.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.ViewUtility;

public class MoreDetailButton extends AppCompatTextView {

	// instance private data

	private boolean expanded;
	private final Drawable arrowDrawable;
	private final ObjectAnimator expandAnimator;
	private final ObjectAnimator collapseAnimator;

	// instance private methods

	private void scaleDrawableToText(Drawable arrowDrawable) {

		Rect textBounds = new Rect();
		// Needs non-empty text, since charAt(0) throws on an empty string.
		String character = String.valueOf(getText().charAt(0));
		getPaint().getTextBounds(character, 0, character.length(), textBounds);
		float targetSize = textBounds.height();
		float drawableWidth = arrowDrawable.getIntrinsicWidth();
		float drawableHeight = arrowDrawable.getIntrinsicHeight();
		// Example: a character 30 px tall and a 24 by 24 drawable give a scale of 1.25 and bounds
		// of 30 by 30.
		float scale = targetSize / drawableHeight;
		arrowDrawable.setBounds(0, 0, (int)(drawableWidth * scale), (int)(drawableHeight * scale));
	}

	private void setCollapsedState() {

		setText(R.string.more_details);
		scaleDrawableToText(arrowDrawable);
		expanded = false;
		// setCompoundDrawables uses the bounds set just before, rather than the drawable's
		// intrinsic size.
		setCompoundDrawables(null, null, arrowDrawable, null);
	}

	private void animateCollapse() {

		setText(R.string.more_details);
		scaleDrawableToText(arrowDrawable);
		// The animator always starts from its own start value, 10000, whatever level the drawable
		// is at.
		collapseAnimator.start();
		expanded = false;
	}

	private void animateExpand() {

		setText(R.string.fewer_details);
		scaleDrawableToText(arrowDrawable);
		expandAnimator.start();
		expanded = true;
	}

	// instance public methods

	public MoreDetailButton(Context context, AttributeSet attrs) {
		// The mutated drawable keeps the level changes made by the animators on this button's own
		// copy. ObjectAnimator sets the level through Drawable.setLevel.
		super(context, attrs);

		// read the default animation time
		int animationTime = ViewUtility.getAnimationDuration(this, R.integer.default_animation_time);

		// create the arrow drawable
		arrowDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_down_rotate, null).mutate();

		// create animators
		expandAnimator = ObjectAnimator.ofInt(arrowDrawable, "level", 0, 10000);
		expandAnimator.setDuration(animationTime);
		collapseAnimator = ObjectAnimator.ofInt(arrowDrawable, "level", 10000, 0);
		collapseAnimator.setDuration(animationTime);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The label is set from resources after inflation, so any text given in XML is replaced.
		setCollapsedState();
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public void toggle() {

		if (expanded) {
			animateCollapse();
		}
		else {
			animateExpand();
		}
	}
}
