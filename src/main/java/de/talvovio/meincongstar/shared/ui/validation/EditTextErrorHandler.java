package de.talvovio.meincongstar.shared.ui.validation;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Displays, focuses and hides the display of a validation error on a {@link EditText}
 */
class EditTextErrorHandler extends ValidationErrorHandler<EditText> {

    public EditTextErrorHandler(ValidationController controller, EditText editText) {
        super(controller, editText);
    }

    /**
     * Finds and returns the TextInputLayout, that the EditText is enclosed by
     *
     * @param view the EditText that is the child of a {@code TextInputLayout}
     * @return the parent {@code TextInputLayout}
     */
    private TextInputLayout findInputLayout(View view) {
        return controller.getAncestorOfType(TextInputLayout.class, view);
    }

    @Override
    public void displayError(OccurredError error) {
        String message = error.getMessage();
        TextInputLayout inputLayout = findInputLayout(view);

        // An empty message leaves any error already shown in place.
        if (inputLayout != null && !TextUtils.isEmpty(message)) {
            inputLayout.setError(message);
        }
    }

    @Override
    public View getErrorMessageView(OccurredError error) {
        View inputLayout = findInputLayout(view);

        // Falls back to the EditText when it is not inside a TextInputLayout.
        return inputLayout == null ? view : inputLayout;
    }

    @Override
    public void stopDisplayingError(OccurredError error) {
        TextInputLayout inputLayout = findInputLayout(view);
        if (inputLayout == null) {
            return;
        }

        // Disabling the error as well as clearing its text also removes the error area from the
        // layout.
        inputLayout.setError(null);
        inputLayout.setErrorEnabled(false);
    }
}
