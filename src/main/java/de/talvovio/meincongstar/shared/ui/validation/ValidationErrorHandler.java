package de.talvovio.meincongstar.shared.ui.validation;

import android.view.View;

/**
 * Shows, focuses and hides the validation error of one view. ValidationController creates one
 * handler per view, chosen by the view's type, with a (ValidationController, view type)
 * constructor.
 */
public abstract class ValidationErrorHandler<V extends View> {

    protected final ValidationController controller;
    public final V view;

    protected ValidationErrorHandler(ValidationController controller, V view) {
        this.controller = controller;
        this.view = view;
    }

    public abstract void displayError(OccurredError error);

    /**
     * The view that shows the error message.
     */
    public abstract View getErrorMessageView(OccurredError error);

    public abstract void stopDisplayingError(OccurredError error);

    /**
     * The view that gets the focus when this error is the first one; the message's view, so the
     * user sees what is wrong.
     */
    public View getViewToFocus(OccurredError error) {
        return getErrorMessageView(error);
    }
}
