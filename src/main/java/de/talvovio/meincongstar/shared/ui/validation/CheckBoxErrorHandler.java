/*
 * Shows and clears validation errors for a checkbox by writing the message into a separate
 * TextView and tinting the checkbox button. The TextView's id comes from the violated rule and is
 * looked up from the checkbox's root view. displayError, getErrorMessageView and
 * stopDisplayingError each repeat that lookup instead of caching it. The Context used for colours
 * comes from the ValidationController passed to the constructor.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.rule.CheckedWithErrorViewRule;

import de.talvovio.meincongstar.R;

import timber.log.Timber;

/**
 * Displays, focuses and hides the display of a validation error on a {@link AppCompatCheckBox}
 */
public class CheckBoxErrorHandler extends ValidationErrorHandler<AppCompatCheckBox> {

    public CheckBoxErrorHandler(ValidationController validationController, AppCompatCheckBox checkbox) {
        super(validationController, checkbox);
    }

    @SuppressLint("RestrictedApi")
    private void applyButtonTint(@ColorRes int res) {
        // The support tint is skipped on API 21 and 22, which leaves the button colour unchanged
        // on those versions.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            view.setSupportButtonTintList(ContextCompat.getColorStateList(getViewContext(), res));
        }
    }

    private Context getViewContext() {
        return controller.getContext();
    }

    /**
     * Finds and returns the text view that shows the error message of the violated rule
     *
     * @param error the violated error
     * @return the error message view, or null if the rule has none
     */
    private TextView findErrorView(OccurredError error) {
        Rule<?> rule = error.getViolatedRule();

        // Only CheckedWithErrorViewRule carries an error view id; every other rule yields null,
        // which callers treat as having no label.
        if (rule instanceof CheckedWithErrorViewRule) {
            int errorViewId = ((CheckedWithErrorViewRule) rule).getErrorViewId();

            return view.getRootView().findViewById(errorViewId);
        }

        return null;
    }

    @Override
    public void displayError(OccurredError error) {
        String errorMessage = error.getMessage();
        TextView errorView = findErrorView(error);

        // A null or empty message leaves both the label and the tint untouched. If there is a
        // message but no label, only the warning and the tint are applied.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (errorView != null) {
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            } else {
                Timber.w("Error text view of checkbox is null. It is not possible to show the error message.");
            }

            applyButtonTint(R.color.checkbox_color_error);
        }
    }

    @Override
    public View getErrorMessageView(OccurredError error) {
        View errorView = findErrorView(error);

        // Falls back to the checkbox itself when the rule has no label view.
        return errorView == null ? view : errorView;
    }

    @Override
    public void stopDisplayingError(OccurredError error) {
        TextView textView = findErrorView(error);

        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }

        // The tint is reset even when no label was found, which matches displayError tinting
        // messages that had no label.
        applyButtonTint(R.color.checkbox_color);
    }
}
