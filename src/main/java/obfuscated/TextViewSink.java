package obfuscated;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the values of a bound flow and shows each as the text view's text (null clears it) when it differs.
 */
public final class TextViewSink implements Function1<Object, Unit> {

    private final TextView textView;

    public TextViewSink(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Unit invoke(Object value) {
        // The text the field already shows is not set again, which would put its cursor back at the start.
        TextBindingAdapter.setTextIfChanged(textView, value == null || value instanceof CharSequence ? (CharSequence) value : value.toString());
        return Unit.INSTANCE;
    }
}
