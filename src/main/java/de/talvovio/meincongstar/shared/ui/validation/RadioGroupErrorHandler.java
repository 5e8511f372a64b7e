package de.talvovio.meincongstar.shared.ui.validation;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.rule.CheckedWithErrorViewRule;

import de.talvovio.meincongstar.R;

import timber.log.Timber;

/**
 * Displays, focuses and hides the display of a validation error on a {@link RadioGroup}
 */
public class RadioGroupErrorHandler extends ValidationErrorHandler<RadioGroup> {

    public RadioGroupErrorHandler(ValidationController validationController, RadioGroup group) {
        super(validationController, group);
    }

    /**
     * Sets the text color for every RadioButton child to colorRes
     *
     * @param colorRes color resource id to specify the desired color
     */
    private void setChildTextColor(@ColorRes int colorRes) {
        // Only direct RadioButton children are recoloured; buttons nested in other layouts keep
        // their colour.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof RadioButton) {
                ((RadioButton) view.getChildAt(i)).setTextColor(ContextCompat.getColor(controller.getContext(), colorRes));
            }
        }
    }

    /**
     * Finds and returns the text view that shows the error message of the violated rule
     *
     * @param error the violated error
     * @return the error message view, or null if the rule has none
     */
    private TextView findErrorView(OccurredError error) {
        Rule<?> rule = error.getViolatedRule();

        // Only rules that name an error view have one. It is looked up from the root view, so it
        // may lie outside the group.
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

        // An empty message shows nothing and keeps the button colours. A missing error view is
        // only logged, but the buttons still turn to the error colour.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (errorView != null) {
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            } else {
                Timber.w("Error text view of checkbox is null. It is not possible to show the error message.");
            }

            setChildTextColor(R.color.error_color);
        }
    }

    @Override
    public View getErrorMessageView(OccurredError error) {
        View errorView = findErrorView(error);

        return errorView == null ? view : errorView;
    }

    @Override
    public View getViewToFocus(OccurredError error) {
        return view;
    }

    @Override
    public void stopDisplayingError(OccurredError error) {
        TextView textView = findErrorView(error);

        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }

        // Restores a fixed colour, not the one the buttons had before the error.
        setChildTextColor(R.color.text_color_white);
    }
}
