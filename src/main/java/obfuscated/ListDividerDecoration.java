package obfuscated;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider drawn between the rows of a vertical list (the theme's list divider).
 */
public final class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
