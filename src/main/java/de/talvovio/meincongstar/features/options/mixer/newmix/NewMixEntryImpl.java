/*
 * Base view for one new mix row: it inflates its own layout, binds four child views once inflation
 * finishes, and fills them when a caller invokes the NewMixEntry methods. Subclasses supply the
 * icon, the text color list and the unit string. The default variants use that unit string and a
 * null_string placeholder in place of real values. Prices are styled so the part before a slash is
 * bold and the rest recolored. The service presentation decides which of two one-element state
 * arrays is merged into the view's drawable state.
 */
package de.talvovio.meincongstar.features.options.mixer.newmix;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.mars.ServicePresentation;
import de.talvovio.meincongstar.features.options.mixer.MixerBubbleTextStyleUtil;
import de.talvovio.meincongstar.shared.util.StyledText;

import org.threeten.bp.LocalDate;

public abstract class NewMixEntryImpl extends RelativeLayout implements NewMixEntry {
	@BindView(R.id.mixer_new_mix_icon)
	ImageView icon;

	@BindView(R.id.mixer_new_mix_label)
	TextView labelTextView;

	@BindView(R.id.mixer_new_mix_price)
	TextView priceTextView;

	@BindView(R.id.mixer_new_mix_content)
	TextView content;

	/**
	 * One-element arrays merged into the drawable state: the prepaid attribute id itself, or its
	 * negation otherwise.
	 */
	private static final int[] PREPAID_STATE = { R.attr.state_mixer_prepaid };
	private static final int[] NOT_PREPAID_STATE = { -R.attr.state_mixer_prepaid };

	/**
	 * Set true by a MADEIRA presentation and false by POST_PAID_MIXER; selects the array
	 * onCreateDrawableState merges.
	 */
	private boolean madeira;

	/**
	 * Image shown by showIcon.
	 */
	@DrawableRes
	public abstract int getIconResource();

	/**
	 * Color state list resource applied to the label and to the price or status text.
	 */
	@ColorRes
	public abstract int getTextColors();

	/**
	 * Unit text used by the default label, order info and change info.
	 */
	@StringRes
	public abstract int getUnitStringRes();

	public NewMixEntryImpl(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Inflates the row layout with this view as parent, so the child views exist before
		// onFinishInflate binds them.
		View.inflate(context, R.layout.mixer_new_mix_entry, this);
	}

	/**
	 * Keeps the current typeface family and changes only the style, e.g. BOLD for status text and
	 * NORMAL for prices.
	 */
	private void setTextStyle(TextView textView, int style) {
		textView.setTypeface(textView.getTypeface(), style);
	}

	@Override
	public void showIcon() {
		icon.setImageResource(getIconResource());
		icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void showOrderedStatus() {
		priceTextView.setVisibility(VISIBLE);
		// Color and bold style are set on every call because showPrice and showPriceAndUnit switch
		// the same view back to NORMAL.
		priceTextView.setTextColor(ContextCompat.getColorStateList(getContext(), getTextColors()));
		setTextStyle(priceTextView, Typeface.BOLD);
		priceTextView.setText(R.string.mixer_status_ordered);
	}

	@Override
	public void showDefaultOrderInfo() {
		// Passes a null value, which showOrderInfo replaces with the null_string placeholder, plus
		// the subclass unit.
		showOrderInfo(null, getResources().getString(getUnitStringRes()));
	}

	@Override
	public void showPrice(String price) {
		// Unlike showPriceAndUnit, this changes neither visibility nor color, so a hidden price
		// view stays hidden.
		setTextStyle(priceTextView, Typeface.NORMAL);
		priceTextView.setText(buildStyledPrice(price), TextView.BufferType.SPANNABLE);
	}

	@Override
	public void showLabel(@Nullable String labelString, String unit) {
		// A missing label falls back to the null_string resource, so the format string always
		// receives two arguments.
		String label = labelString == null ? getContext().getString(R.string.null_string) : labelString;
		labelTextView.setText(getResources().getString(R.string.new_mix_label, label, unit));
		labelTextView.setTextColor(ContextCompat.getColorStateList(getContext(), getTextColors()));
		labelTextView.setVisibility(VISIBLE);
	}

	@Override
	public void showBookedStatus() {
		priceTextView.setVisibility(VISIBLE);
		priceTextView.setTextColor(ContextCompat.getColorStateList(getContext(), getTextColors()));
		setTextStyle(priceTextView, Typeface.BOLD);
		priceTextView.setText(R.string.mixer_status_booked);
	}

	@Override
	public void showOrderInfo(@Nullable String value, String unit) {
		value = value == null ? getContext().getString(R.string.null_string) : value;
		Spannable formattedInfo = StyledText.format(getContext(), R.string.mixer_info_bubble_option_order, value, unit);
		content.setText(formattedInfo, TextView.BufferType.SPANNABLE);
		content.setVisibility(VISIBLE);
	}

	@Override
	public void showDefaultLabel() {
		showLabel(null, getResources().getString(getUnitStringRes()));
	}

	@Override
	public void showPriceAndUnit(float value, String unit) {
		String priceString = getContext().getString(R.string.mixer_price_and_unit, value, unit);
		if (priceString.isEmpty()) {
			// Hide the price but keep its space in the layout.
			priceTextView.setVisibility(INVISIBLE);
		} else {
			priceTextView.setVisibility(VISIBLE);
			priceTextView.setTextColor(ContextCompat.getColorStateList(getContext(), getTextColors()));
			setTextStyle(priceTextView, Typeface.NORMAL);
			priceTextView.setText(buildStyledPrice(priceString), TextView.BufferType.SPANNABLE);
		}
	}

	@Override
	public void showChangeInfo(@Nullable String value, String unit, LocalDate date) {
		value = value == null ? getContext().getString(R.string.null_string) : value;
		// Date formatting and styling come from MixerBubbleTextStyleUtil; a null value falls back
		// to null_string as in showOrderInfo.
		Spannable changeInfo = MixerBubbleTextStyleUtil.createStyledDateText(getContext(), R.string.mixer_info_bubble_option_change, value, unit, date);
		content.setText(changeInfo, TextView.BufferType.SPANNABLE);
		content.setVisibility(VISIBLE);
	}

	@Override
	public void showNoChange() {
		// Replaces only the text and leaves visibility untouched, so the content view stays hidden
		// unless an earlier call showed it.
		content.setText(R.string.mixer_new_mix_no_change);
	}

	@Override
	public void showDefaultChangeInfo(LocalDate date) {
		showChangeInfo(null, getResources().getString(getUnitStringRes()), date);
	}

	/**
	 * Bolds the text before a slash and colors the slash and everything after it with
	 * talvovio_text. For "4,99 € / Monat" the slash is at 7, so 7 to the end is colored and 0 to 6
	 * ("4,99 €") is bold, leaving the space before the slash plain. A null text yields an empty
	 * builder.
	 */
	protected SpannableStringBuilder buildStyledPrice(String text) {
		SpannableStringBuilder result = new SpannableStringBuilder();
		if (text == null) {
			result.append("");
			return result;
		}
		int indexOfSlash = text.indexOf('/');
		result.append(text);
		if (indexOfSlash > -1) {
			ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.talvovio_text));
			result.setSpan(span, indexOfSlash, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// With no slash, length + 1 makes the bold span below end at length and cover the
			// whole text, e.g. "4,99 €" is bold from 0 to 6.
			indexOfSlash = text.length() + 1;
		}
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		result.setSpan(boldSpan, 0, indexOfSlash - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return result;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot for the single state merged below, which mergeDrawableStates
		// writes into the returned array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (madeira) {
			mergeDrawableStates(drawableState, PREPAID_STATE);
		} else {
			mergeDrawableStates(drawableState, NOT_PREPAID_STATE);
		}
		return drawableState;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the four annotated fields; every show method dereferences them, so none may run
		// before inflation finishes.
		ButterKnife.bind(this);
	}

	@Override
	public void setServicePresentation(ServicePresentation presentation) {
		// Any other presentation leaves madeira unchanged, but the drawable state is still
		// refreshed.
		if (presentation == ServicePresentation.MADEIRA) {
			madeira = true;
		} else if (presentation == ServicePresentation.POST_PAID_MIXER) {
			madeira = false;
		}
		// Makes the view call onCreateDrawableState again, so the merged state follows the new
		// flag.
		refreshDrawableState();
	}
}
