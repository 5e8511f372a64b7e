/*
 * Speech-bubble layout that paints a rounded box in a themed color with an optional upward arrow,
 * and shows a text line and a link button inside it. The constructor reads styled attributes and
 * inflates the child layout. ButterKnife binds the text and button in onFinishInflate, so the
 * setters only work after that. Clicking the button opens a confirmation dialog whose callback
 * opens buttonLink through externalUrls.
 */
package de.talvovio.meincongstar.features.options.mixer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.util.ExternalUrls;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import javax.inject.Inject;

public class InfoBubble extends RelativeLayout {

    private final Paint paint = new Paint();

    @Inject
    ExternalUrls externalUrls;

    private RectF bubbleRect;
    private final Path path = new Path();

    public String infoText = "";
    public int color;
    public float arrowHeight;
    public float arrowWidth;
    private Point location;
    @BindView(R.id.info_text_optional)
    TextView text;
    @BindView(R.id.info_button)
    Button button;

    private String buttonLink;
    TalvovioAlertDialog alertDialog;

    public InfoBubble(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewUtility.injectDependencies(this);
        // The children are inflated here but bound only later, in onFinishInflate.
        inflate(context, R.layout.info_bubble_text, this);

        // Load attributes
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.InfoBubble, defStyle, 0);

        // Styleable indexes 0, 2, 3 and 4 fill color, infoText and the two arrow sizes; a missing
        // dimension defaults to 0, which reserves no arrow strip.
        infoText = attributes.getString(2);
        color = attributes.getColor(0, Color.WHITE);
        arrowHeight = attributes.getDimension(3, 0);
        arrowWidth = attributes.getDimension(4, 0);
        attributes.recycle();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // The measured size is still 0 at this point, so this rectangle only holds the arrow
        // offset until onSizeChanged sets its real width and height.
        bubbleRect = new RectF(0, arrowHeight, getMeasuredWidth(), getMeasuredHeight());

        // A non-null background lets this ViewGroup run onDraw, and a transparent one leaves only
        // the painted bubble visible.
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // The extra top padding pushes the children below the arrow strip; for example,
        // arrowHeight 12 with top padding 8 gives 20.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    private void openButtonLink() {
        externalUrls.openUrl(getContext(), buttonLink);
    }

    @OnClick(R.id.info_button)
    public void buttonClicked() {
        // The dialog is built once and reused. Its callback reads buttonLink when the user
        // confirms, so later setButtonLink calls still take effect.
        if (alertDialog == null) {
            alertDialog = TalvovioAlertDialogBuilder.createOpenLinkDialog(getContext(), this::openButtonLink, null).create();
        }

        // Repeated taps do not show the dialog again while it is already open.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rounded box
        canvas.drawRoundRect(bubbleRect, 20, 20, paint);

        // Arrow
        if (location == null) {
            return;
        }

        // The triangle has its apex at the top edge above location.x and a base arrowWidth wide on
        // the box's top line; x 100, width 20 and height 10 give the points (100,0), (110,10) and
        // (90,10).
        path.reset();
        path.moveTo(location.x, 0);
        path.lineTo(location.x + arrowWidth / 2, arrowHeight);
        path.lineTo(location.x - arrowWidth / 2, arrowHeight);
        path.lineTo(location.x, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Applies the attribute text once the TextView is bound.
        text.setText(infoText);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box spans the full width and starts arrowHeight down, leaving the strip above it for
        // the arrow.
        bubbleRect.set(0, arrowHeight, w, h);
    }

    public void setButtonLink(String link) {
        buttonLink = link;
        // A null link hides the button and removes it from the layout.
        button.setVisibility(link == null ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setInfoText(CharSequence text) {
        // Null is ignored, so the previous text stays. SPANNABLE allows the spans of the displayed
        // text to be changed afterwards.
        if (text != null) {
            this.text.setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    public void setLocation(Point location) {
        // Only the x coordinate is used. invalidate makes onDraw move the arrow at once, and a
        // null location removes it.
        this.location = location;
        invalidate();
    }
}
