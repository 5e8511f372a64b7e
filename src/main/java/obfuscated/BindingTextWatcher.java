package obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The text watcher TextBindingAdapter.setTextWatcher puts on a bound text view: each change of the
 * text goes to the binding's text listener, if any, and then to its value callback, which writes the
 * new text back to the view model.
 */
public final class BindingTextWatcher implements TextWatcher {

    private final TextBindingAdapter.TextChangeListener textChangeListener;
    private final ValueChangeCallback valueChangeCallback;

    public BindingTextWatcher(TextBindingAdapter.TextChangeListener textChangeListener,
            ValueChangeCallback valueChangeCallback) {
        this.textChangeListener = textChangeListener;
        this.valueChangeCallback = valueChangeCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(s);
        }
        if (valueChangeCallback != null) {
            valueChangeCallback.onChange();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
