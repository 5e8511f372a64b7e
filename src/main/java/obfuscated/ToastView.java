/*
 * Shows a toast whose view is an inflated layout. Builder.show copies the builder's colours,
 * duration and message into a new ToastView, styles a mutated copy of the layout's background,
 * sets the text, and hands the layout to a platform Toast anchored at the bottom. The ToastView
 * only holds these settings; the inflated layout, not the ToastView, is what gets shown.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.talvovio.ja.R;

/**
 * A custom Toast that appears at the bottom of the screen.
 */
@SuppressLint("ViewConstructor")
public final class ToastView extends LinearLayout {

    public int cornerRadius;

    public int backgroundColor;

    public int textColor;

    public int duration;

    public TextView messageView;

    public int gravity;

    public Toast toast;

    public LinearLayout contentLayout;

    public ToastView(Context context) {
        super(context);
    }

    /**
     * The builder for the ToastView
     */
    public static final class Builder {

        public int backgroundColor;

        public int textColor;

        public int duration;

        public String message;

        public final Context context;

        /**
         * creates a new Builder for the ToastView
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * builds the ToastView with the defined information and shows it
         */
        public void show() {
            ToastView toast = new ToastView(context);
            toast.backgroundColor = backgroundColor;
            // -1 means no radius, so the check below keeps the drawable's own radius.
            toast.cornerRadius = -1;
            toast.textColor = textColor;
            String message = this.message;
            toast.gravity = Gravity.BOTTOM;
            toast.duration = duration;

            // just inflating the view for the toast
            View view = View.inflate(toast.getContext(), R.layout.styleable_layout, null);
            // With a null parent the inflated view is its own root, so getRootView returns the
            // layout itself.
            toast.contentLayout = (LinearLayout) view.getRootView();
            toast.messageView = (TextView) view.findViewById(R.id.textview);

            // mutate gives this toast its own drawable state, so alpha and colour changes do not
            // spread to other views sharing the background resource.
            GradientDrawable background = (GradientDrawable) toast.contentLayout.getBackground().mutate();

            background.setAlpha(toast.getResources().getInteger(R.integer.defaultBackgroundAlpha));

            int cornerRadius = toast.cornerRadius;
            if (cornerRadius > -1) {
                background.setCornerRadius(cornerRadius);
            }

            int backgroundColor = toast.backgroundColor;
            // 0 means no colour was chosen and keeps the layout's colour; the text colour below
            // follows the same rule, so fully transparent black can't be set.
            if (backgroundColor != 0) {
                background.setColor(backgroundColor);
            }

            toast.contentLayout.setBackground(background);

            toast.messageView.setText(message);

            int textColor = toast.textColor;
            if (textColor != 0) {
                toast.messageView.setTextColor(textColor);
            }

            // the dimensions are read but not applied
            toast.getResources().getDimension(R.dimen.toast_vertical_padding);
            toast.getResources().getDimension(R.dimen.toast_horizontal_padding_icon_side);
            toast.getResources().getDimension(R.dimen.toast_horizontal_padding_empty_side);
            toast.getResources().getDimension(R.dimen.icon_size);

            //adding the toast for displaying it
            Toast platformToast = new Toast(toast.getContext());
            toast.toast = platformToast;
            int gravity = toast.gravity;
            // Only centered gravity drops the Y offset; with the bottom gravity used here the
            // platform's default offset is kept.
            platformToast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : platformToast.getYOffset());
            // Duration 1 maps to the long length; every other value, including the default 0, maps
            // to short.
            toast.toast.setDuration(toast.duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.toast.setView(toast.contentLayout);
            toast.toast.show();
        }
    }
}
