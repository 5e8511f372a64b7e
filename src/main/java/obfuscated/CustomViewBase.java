package obfuscated;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Base of the app's text views that are made in code (such as a bound tab's label): an AppCompat
 * text view, so text appearances and tints apply as in the layouts.
 */
public class CustomViewBase extends AppCompatTextView {

    public CustomViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
