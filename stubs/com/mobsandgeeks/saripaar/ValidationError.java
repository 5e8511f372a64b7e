// Replaces android-saripaar 2.0.3's ValidationError with the form of the saripaar fork the app was
// built with (no registry serves the fork; 2.0.3 knows only views as sources). Own code: the
// source that failed (a view or any validated field value), the view that shows it, if any, and
// the rules it failed.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;

import java.util.List;

public class ValidationError {

    private final Object source;
    private final View view;
    private final List<Rule> failedRules;

    ValidationError(Object source, View view, List<Rule> failedRules) {
        this.source = source;
        this.view = view;
        this.failedRules = failedRules;
    }

    public Object getSource() {
        return source;
    }

    public View getView() {
        return view;
    }

    public List<Rule> getFailedRules() {
        return failedRules;
    }

    public String getCollatedErrorMessage(Context context) {
        StringBuilder builder = new StringBuilder();
        for (Rule rule : failedRules) {
            String message = rule.getMessage(context);
            if (message != null && !message.trim().isEmpty()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(message.trim());
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "ValidationError{source=" + source + ", failedRules=" + failedRules + '}';
    }
}
