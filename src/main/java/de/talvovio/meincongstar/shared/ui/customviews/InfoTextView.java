/*
 * A RelativeLayout that inflates a layout into itself and shows a mandatory info text with an
 * icon, an optional text with an icon, and a button. The constructor inflates the layout and reads
 * the styled attributes into fields. onFinishInflate binds the child views with ButterKnife and
 * applies those fields. The public setters change the texts, the icon and what is visible, and
 * button clicks go to the listener registered with setOnButtonClickListener.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

public class InfoTextView extends RelativeLayout {

	// instance private data

	private Drawable mandatoryIconDrawable;
	/**
	 * Resource ids read from XML; 0 means the attribute was not set.
	 */
	private int mandatoryTextResId;
	private int buttonTextResId;
	private OnButtonClickListener buttonClickListener;
	private boolean boxed;
	private boolean buttonIconVisible;
	private int mandatoryTextMarginResId;

	@BindView(R.id.info_mandatory_icon)
	ImageView mandatoryIcon;

	@BindView(R.id.info_text_mandatory)
	TextView mandatoryInfoText;

	@BindView(R.id.info_text_optional_icon)
	ImageView optionalIcon;

	@BindView(R.id.info_text_optional)
	TextView optionalInfoText;

	@BindView(R.id.info_button)
	Button button;

	// instance private methods

	private void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {

		// Inflated before the attributes are read; the children are only bound later, in
		// onFinishInflate.
		inflate(context, R.layout.info_text, this);
		TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.InfoTextView, defStyleAttr, defStyleRes);

		try {
			// Styleable indices: 4 is the mandatory text, 0 the button text, 3 the icon, 5 boxed,
			// 1 the button icon (default shown) and 2 the text margin resource.
			mandatoryTextResId = a.getResourceId(4, 0);
			buttonTextResId = a.getResourceId(0, 0);
			mandatoryIconDrawable = DrawableUtil.getDrawableFromAttributes(context, a, 3);
			boxed = a.getBoolean(5, false);
			buttonIconVisible = a.getBoolean(1, true);
			mandatoryTextMarginResId = a.getResourceId(2, 0);
		}
		finally {
			a.recycle();
		}
	}

	// event handling

	@OnClick(R.id.info_button)
	public void buttonClicked() {

		// Forwards to whatever listener was last passed to setOnButtonClickListener.
		this.buttonClickListener.onClick();
	}

	// instance public methods

	public InfoTextView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public InfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr, 0);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		// The bound view fields are null until this call, and every setter below uses them.
		ButterKnife.bind(this);

		if (mandatoryTextResId > 0) {
			mandatoryInfoText.setText(mandatoryTextResId);
		}

		// The button is shown only when XML gives it a text; otherwise it keeps its visibility
		// from the inflated layout.
		if (buttonTextResId > 0) {
			button.setText(buttonTextResId);
			button.setVisibility(VISIBLE);
		}

		if (buttonIconVisible) {
			// The tinted icon is added unless XML turns it off, since the default is true.
			DrawableUtil.setTintedIcon(button, R.drawable.ic_external_tintable, R.color.talvovio_secondary_button_text);
		}

		if (mandatoryIconDrawable != null) {
			mandatoryIcon.setImageDrawable(mandatoryIconDrawable);
		}

		// A boxed view gets a dashed rounded border and the same padding on all four sides.
		if (boxed) {
			setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dashed_border_rounded));
			int margin = (int) getResources().getDimension(R.dimen.activity_horizontal_half_margin);
			setPadding(margin, margin, margin, margin);
		}

		if (mandatoryTextMarginResId > 0) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mandatoryInfoText.getLayoutParams();
			// Only the left margin is set, from the given dimension resource; the other three
			// become 0.
			layoutParams.setMargins((int) getResources().getDimension(mandatoryTextMarginResId), 0, 0, 0);
		}
	}

	public void setButtonText(Integer text) {

		// null leaves the button's text and visibility as they were.
		if (text != null) {
			button.setText(text);
			button.setVisibility(VISIBLE);
		}
	}

	public void setMandatoryTextRes(Integer text) {

		// null or 0 hides the text instead of setting it.
		if (text != null && text != 0) {
			mandatoryInfoText.setText(text);
			mandatoryInfoText.setVisibility(VISIBLE);
		}
		else {
			mandatoryInfoText.setVisibility(GONE);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {

		this.buttonClickListener = listener;
	}

	public void setOptionalIcon(@Nullable Integer drawableRes) {

		if (drawableRes != null) {
			Drawable d = DrawableUtil.getDrawable(getContext(), drawableRes);
			// The drawable becomes the icon's background, not its image.
			optionalIcon.setBackground(d);
			optionalIcon.setVisibility(VISIBLE);
		}
		else {
			optionalIcon.setVisibility(GONE);
		}
	}

	/**
	 * Shows the given text as the mandatory info text, held in the given buffer type.
	 */
	public void setInfoText(String text, TextView.BufferType type) {

		mandatoryInfoText.setText(text, type);
		mandatoryInfoText.setVisibility(VISIBLE);
	}

	public void setOptionalText(@Nullable String text) {

		// null or empty text hides the optional text.
		if (!TextUtils.isEmpty(text)) {
			optionalInfoText.setText(text);
			optionalInfoText.setVisibility(VISIBLE);
		}
		else {
			optionalInfoText.setVisibility(GONE);
		}
	}

	public void setShowInfoTextLink(boolean isVisible) {

		button.setVisibility(isVisible ? VISIBLE : GONE);
	}

	public void setText(CharSequence text) {

		// A SPANNABLE buffer lets the spans of the text be changed after it is set.
		setTextWithBufferType(text, TextView.BufferType.SPANNABLE);
	}

	public void setText(@StringRes Integer text) {

		// Resolving to a String drops any styling in the resource, and unlike setMandatoryTextRes
		// this does not change visibility.
		this.mandatoryInfoText.setText(getContext().getString(text));
	}

	public void setTextWithBufferType(CharSequence text, TextView.BufferType bufferType) {

		mandatoryInfoText.setText(text, bufferType);
	}

	public CharSequence getText() {

		return mandatoryInfoText.getText();
	}

	public interface OnButtonClickListener {
		void onClick();
	}
}
