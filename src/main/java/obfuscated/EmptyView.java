/*
 * A View subclass that adds nothing, inflatable from layout XML with attributes.
 */
package obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class EmptyView extends View {
    public EmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
