package de.talvovio.meincongstar.shared.ui.validation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.rule.CheckedWithErrorViewRule;

import timber.log.Timber;

/**
 * Displays, focuses and hides the display of a validation error on a {@link SwitchCompat}
 */
public class SwitchCompatErrorHandler extends ValidationErrorHandler<SwitchCompat> {

    public SwitchCompatErrorHandler(ValidationController validationController, SwitchCompat switchCompat) {
        super(validationController, switchCompat);
    }

    /**
     * Finds and returns the text view that shows the error message of the violated rule
     *
     * @param error the violated error
     * @return the error message view, or null if the rule has none
     */
    private TextView findErrorView(OccurredError error) {
        Rule<?> rule = error.getViolatedRule();

        // Only rules that name an error view have one. Lookup starts at the root view, so the view
        // may sit anywhere in the layout.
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

        // The switch itself is never restyled, and an empty message shows nothing.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (errorView != null) {
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            } else {
                Timber.w("Error text view of switch is null. It is not possible to show the error message.");
            }
        }
    }

    @Override
    public View getErrorMessageView(OccurredError error) {
        View errorView = findErrorView(error);

        // Falls back to the switch itself when there is no error view.
        return errorView == null ? view : errorView;
    }

    @Override
    public void stopDisplayingError(OccurredError error) {
        TextView textView = findErrorView(error);

        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }
}
