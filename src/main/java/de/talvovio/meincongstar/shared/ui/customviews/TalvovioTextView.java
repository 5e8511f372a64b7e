package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that TalvovioLayoutInflaterFactory puts in place of every plain TextView tag, so
 * those get the AppCompat text handling (tinting, compat font loading) of the app's theme.
 */
public class TalvovioTextView extends AppCompatTextView {

    public TalvovioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
