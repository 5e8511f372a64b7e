/*
 * Builds AppCompat alert dialogs behind the TalvovioAlertDialog handle. Each setter forwards to
 * one AlertDialog.Builder and returns this for chaining. Every button, item, cancel and dismiss
 * listener is wrapped, so the caller's callback receives the single TalvovioDialogImpl made in the
 * constructor rather than the platform dialog. create() builds the real dialog and stores it in
 * that wrapper, so the wrapper's methods work only after create() has run.
 */
package de.talvovio.meincongstar.shared.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import de.talvovio.meincongstar.R;

/**
 * Wraps AlertDialog.Builder. Every callback receives the same TalvovioAlertDialog wrapper, not the
 * platform DialogInterface passed to the listener.
 */
public class TalvovioAlertDialogBuilder {

    /**
     * Preset open-link confirmation: a null runnable leaves that action without a callback, while
     * the cancel runnable runs both for the negative button and when the dialog is cancelled.
     */
    public static TalvovioAlertDialogBuilder createOpenLinkDialog(
            Context context,
            Runnable openRunnable,
            Runnable cancelRunnable) {
        TalvovioAlertDialogBuilder dialogBuilder = new TalvovioAlertDialogBuilder(context);

        dialogBuilder.setTitleRes(R.string.open_link_dialog_title);
        dialogBuilder.setMessageRes(R.string.open_link_dialog_message);

        dialogBuilder.setPositiveButtonRes(
                R.string.dialog_positive,
                openRunnable != null ? dialog -> openRunnable.run() : null);
        dialogBuilder.setNegativeButtonRes(
                R.string.dialog_negative,
                cancelRunnable != null ? dialog -> cancelRunnable.run() : null);
        dialogBuilder.setOnCancelCallback(
                cancelRunnable != null ? dialog -> cancelRunnable.run() : null);

        return dialogBuilder;
    }

    public interface TalvovioItemDialogCallback {
        void onItemClick(DialogInterface dialog, int which);
    }

    public interface TalvovioDialogCallback {
        void onResult(DialogInterface dialog);
    }

    /**
     * alertDialog stays null until create() assigns it, so cancel, dismiss, isShowing and show all
     * require create() first.
     */
    private static class TalvovioDialogImpl implements TalvovioAlertDialog {
        private AlertDialog alertDialog;
        private CharSequence message;

        @Override
        public void cancel() {
            alertDialog.cancel();
        }

        @Override
        public void dismiss() {
            alertDialog.dismiss();
        }

        @Override
        public boolean isShowing() {
            return alertDialog.isShowing();
        }

        @Override
        public void show() {
            alertDialog.show();
        }
    }

    private Context context;

    private final AlertDialog.Builder builder;

    /**
     * Created once in the constructor and never replaced, so every callback, whenever it was
     * registered, receives the same object that create() returns.
     */
    private TalvovioDialogImpl dialog;

    private CharSequence message;

    public TalvovioAlertDialogBuilder(@NonNull Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        dialog = new TalvovioDialogImpl();
    }

    /**
     * A null callback is ignored, which lets every setter accept null listeners.
     */
    private void invokeCallback(TalvovioDialogCallback callback) {
        if (callback != null) {
            callback.onResult(dialog);
        }
    }

    private void invokeItemCallback(TalvovioItemDialogCallback callback, int which) {
        if (callback != null) {
            callback.onItemClick(dialog, which);
        }
    }

    public TalvovioAlertDialogBuilder setOnDismissCallback(TalvovioDialogCallback listener) {
        // The lambda's dialog parameter shadows the field and is unused; invokeCallback reads the
        // field, so the listener gets the wrapper.
        builder.setOnDismissListener(dialog -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setPositiveButtonRes(@StringRes int textId,
                                                           final TalvovioDialogCallback listener) {
        builder.setPositiveButton(textId, (dialog, which) -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setPositiveButtonText(String text,
                                                            final TalvovioDialogCallback listener) {
        builder.setPositiveButton(text, (dialog, which) -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setTitleRes(@StringRes int textId) {
        // Routes through setTitle so resource titles also use the custom title layout.
        setTitle(context.getString(textId));

        return this;
    }

    public TalvovioAlertDialogBuilder setTitle(String title) {
        // Inflated with no parent, so the view is handed to the builder unattached; the builder
        // then shows it in place of its standard title.
        TextView titleView = (TextView) LayoutInflater.from(context)
                                                      .inflate(R.layout.alert_dialog_title, null);
        titleView.setText(title);

        builder.setCustomTitle(titleView);

        return this;
    }

    public TalvovioAlertDialog createAndShow() {
        TalvovioAlertDialog result = create();
        result.show();

        return result;
    }

    public TalvovioAlertDialog create() {
        // Each call builds a new AlertDialog from the builder's current state and replaces the one
        // in the shared wrapper, so a handle returned earlier now refers to the new dialog.
        dialog.alertDialog = builder.create();
        dialog.message = message;

        return dialog;
    }

    public TalvovioAlertDialogBuilder setAdapter(final ListAdapter adapter,
                                                 final TalvovioItemDialogCallback onItemClickListener) {
        // which is the clicked item's position in the adapter.
        builder.setAdapter(adapter, (dialog, which) -> invokeItemCallback(onItemClickListener,
                which));
        return this;
    }

    public TalvovioAlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);

        return this;
    }

    /**
     * Set the {@link Drawable} to be used in the title.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public TalvovioAlertDialogBuilder setIcon(Drawable icon) {
        builder.setIcon(icon);

        return this;
    }

    /**
     * Set the message to display using the given resource id.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public TalvovioAlertDialogBuilder setMessageRes(@StringRes int message) {
        builder.setMessage(message);
        // The builder takes the resource id, while the wrapper's copy is resolved to text here
        // using the builder's context.
        this.message = context.getString(message);

        return this;
    }

    /**
     * Set the message to display.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public TalvovioAlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        this.message = message;

        return this;
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public TalvovioAlertDialogBuilder setNegativeButtonRes(@StringRes int negativeButtonText,
                                                           final TalvovioDialogCallback listener) {
        builder.setNegativeButton(negativeButtonText, (dialog, which) -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setNegativeButtonText(String text,
                                                            final TalvovioDialogCallback listener) {
        builder.setNegativeButton(text, (dialog, which) -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setNeutralButtonRes(@StringRes int neutralButtonText,
                                                           final TalvovioDialogCallback listener) {
        builder.setNeutralButton(neutralButtonText,
                (dialog, which) -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setNeutralButtonText(String text,
                                                            final TalvovioDialogCallback listener) {
        builder.setNeutralButton(text, (dialog, which) -> invokeCallback(listener));

        return this;
    }

    public TalvovioAlertDialogBuilder setOnCancelCallback(TalvovioDialogCallback listener) {
        // Cancelling, for example by back press when the dialog is cancelable, triggers this
        // listener; button clicks dismiss without cancelling.
        builder.setOnCancelListener(dialog -> invokeCallback(listener));

        return this;
    }
}
