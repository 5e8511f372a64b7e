package obfuscated;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the fullscreen dialog binding: the dialog's toolbar and its description text, which
 * FullscreenDialogBinding fills in from the mapped views.
 */
public abstract class FullscreenDialogBindingBase extends ViewDataBinding {

    public Toolbar fullscreenDialogToolbar;
    public TextView fullscreenDialogDescription;

    protected FullscreenDialogBindingBase(int localFieldCount, View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
