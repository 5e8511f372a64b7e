package obfuscated;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the values of a bound flow and shows each as the text view's text (null clears it).
 */
public final class TextViewSink implements Function1<Object, Unit> {

    private final TextView textView;

    public TextViewSink(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Unit invoke(Object value) {
        if (value == null || value instanceof CharSequence) {
            textView.setText((CharSequence) value);
        } else {
            textView.setText(value.toString());
        }
        return Unit.INSTANCE;
    }
}
