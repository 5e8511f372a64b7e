/*
 * Base data binding that keeps direct references to a layout's toolbar, linear container, and
 * title and subtitle text views.
 */
package obfuscated;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class DataBindingBase extends ViewDataBinding {
    public static final int DEFAULT_MODE;
    public final LinearLayout container;
    public final Toolbar toolbar;
    public final TextView subtitleView;
    public final TextView titleView;

    static {
        DEFAULT_MODE = 0;
    }

    public DataBindingBase(Object bindingComponent, View root, Toolbar toolbar, LinearLayout container, TextView titleView, TextView subtitleView) {
        // The 0 is the local field count, so this binding observes no fields of its own.
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
