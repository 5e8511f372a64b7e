/*
 * Static TextView helpers for data binding: reading text as a String, setting a start drawable,
 * writing text only when it changed, and swapping a single text watcher kept in a view tag. Of the
 * three nested callback interfaces, only TextChangeListener is used here, passed on to
 * BindingTextWatcher.
 */
package obfuscated;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import de.talvovio.ja.R;

public final class TextBindingAdapter {

    public interface Action {
        void onAction();
    }

    public interface TextChangeListener {
        void onTextChanged(CharSequence charSequence);
    }

    public interface Trigger {
        void onComplete();
    }

    public static String getTextString(TextView textView) {
        // toString drops any spans from the current text.
        return textView.getText().toString();
    }

    /**
     * Bounds are set because setCompoundDrawablesRelative uses a drawable's existing bounds. The other
     * three compound drawables are kept.
     */
    public static void setStartDrawable(TextView textView, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] compoundDrawables = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelative(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    // Calls setText only when the new content differs from the current one.
    public static void setTextIfChanged(TextView textView, CharSequence charSequence) {
        boolean unchanged;
        CharSequence text = textView.getText();
        // Returns early when both refer to the same object, or when the new value is null and the
        // view is empty, so null and empty count as equal.
        if (charSequence != text && (charSequence != null || text.length() != 0)) {
            // Spanned values use their own equals instead of the character loop below.
            if (charSequence instanceof Spanned) {
                unchanged = charSequence.equals(text);
            } else if ((charSequence == null) != (text == null)) {
                unchanged = false;
            } else if (charSequence == null) {
                unchanged = true;
            } else {
                // Other text is compared by length and then char by char; "abc" against a current
                // "abc" leaves unchanged true and skips setText, so attached watchers don't fire
                // for identical text.
                int length = charSequence.length();
                if (length != text.length()) {
                    unchanged = false;
                } else {
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            unchanged = true;
                            break;
                        } else if (charSequence.charAt(i) != text.charAt(i)) {
                            unchanged = false;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
            if (!unchanged) {
                textView.setText(charSequence);
            }
        }
    }

    public static void setTextWatcher(TextView textView, TextChangeListener textChangeHandler, ValueChangeCallback valueChangeCallback) {
        BindingTextWatcher bindingTextWatcher;
        if (textChangeHandler == null && valueChangeCallback == null) {
            bindingTextWatcher = null;
        } else {
            bindingTextWatcher = new BindingTextWatcher(textChangeHandler, valueChangeCallback);
        }
        // The tag holds the watcher this method last installed, so each call replaces it rather
        // than stacking another one.
        Object previousTag = textView.getTag(R.id.textWatcher);
        // The new tag is stored before the old watcher is removed; when both callbacks are null,
        // the call only clears the tag and removes the old watcher.
        textView.setTag(R.id.textWatcher, bindingTextWatcher);
        TextWatcher textWatcher = (TextWatcher) previousTag;
        if (textWatcher != null) {
            textView.removeTextChangedListener(textWatcher);
        }
        if (bindingTextWatcher != null) {
            textView.addTextChangedListener(bindingTextWatcher);
        }
    }
}
