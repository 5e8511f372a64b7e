/*
 * Uses a TextView as its own error label: displaying an error writes the message into it and makes
 * it visible, and clearing empties it and hides it.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import android.view.View;
import android.widget.TextView;

/**
 * Displays, focuses and hides the display of a validation error on a {@link TextView}
 */
class TextViewErrorHandler extends ValidationErrorHandler<TextView> {

    public TextViewErrorHandler(ValidationController controller, TextView view) {
        super(controller, view);
    }

    @Override
    public void displayError(OccurredError error) {
        String errorMessage = error.getMessage();

        // Unlike the checkbox handler, a null or empty message is still written, which leaves the
        // view visible but blank.
        view.setText(errorMessage);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View getErrorMessageView(OccurredError error) {
        return view;
    }

    @Override
    public void stopDisplayingError(OccurredError error) {
        view.setText("");
        view.setVisibility(View.GONE);
    }
}
