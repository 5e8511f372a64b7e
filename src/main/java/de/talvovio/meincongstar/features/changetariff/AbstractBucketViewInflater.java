/*
 * Styling helpers that subclasses call to color bucket views. setupButton sets a button's text,
 * colors and click listener, and can add a tinted icon. styleTextView resolves two color resources
 * against the text view's own context. It then applies them as background and text color.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

public class AbstractBucketViewInflater {

    protected void setupButton(Button button,
                               @StringRes int textRes,
                               View.OnClickListener clickListener,
                               @ColorRes int colorPrimary,
                               @ColorRes int colorOnPrimary,
                               boolean appendHomespotIcon) {
        button.setText(textRes);
        // The icon is tinted with the same on-primary color resource that setButtonColors receives
        // next. Its tint therefore matches the button text.
        if (appendHomespotIcon) {
            DrawableUtil.setDrawableWithTint(button, R.drawable.ic_external_tintable, colorOnPrimary);
        }
        DrawableUtil.setButtonColors(button, colorPrimary, colorOnPrimary);
        button.setOnClickListener(clickListener);
    }

    protected void styleTextView(TextView textView,
                                 String text,
                                 @ColorRes int colorPrimaryRef,
                                 @ColorRes int colorOnPrimaryRef) {
        // Both arguments are color resource ids, not color ints, so they are resolved here with
        // the view's own context and callers need not pass a Context.
        textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), colorPrimaryRef));
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorOnPrimaryRef));
        textView.setText(text);
    }

}
