/*
 * Connects FeedbackActivity's fields to views found in a source view, and sends the send button's
 * clicks to onFeedbackSendButtonClick through a debouncing listener. The constructor fills the
 * fields, and unbind clears the fields and the listener. Unbind may run only once.
 */
package de.talvovio.meincongstar.features.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View sendButtonView;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the view is missing or has another type, and the
        // quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.feedback_toolbar, "field 'toolbar'", Toolbar.class);
        target.headline = Utils.findRequiredViewAsType(source, R.id.feedback_headline, "field 'headline'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.feedback_description, "field 'description'", EditText.class);
        // The send button is looked up once and used both for the field and for the listener. It
        // is kept in sendButtonView so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.feedback_send_button, "field 'sendButton' and method 'onFeedbackSendButtonClick'");
        target.sendButton = Utils.castView(view, R.id.feedback_send_button, "field 'sendButton'", Button.class);
        sendButtonView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedbackSendButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.headline = null;
        target.description = null;
        target.sendButton = null;

        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
