package obfuscated;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;

/**
 * Base of the win-back binding: the views of the win_back layout that the screen fills. The image
 * is not among the mapped views that WinBackBinding hands over, so it is looked up by its id.
 */
public abstract class WinBackLayoutBinding extends ViewDataBinding {

    public final Button winBackButton;
    public final TextView winBackDescription;
    public final TextView winBackDescription2;
    public final Toolbar winBackToolbar;
    public final View winBackImage;

    protected WinBackLayoutBinding(DataBindingComponent bindingComponent, View root, Button winBackButton,
            TextView winBackDescription, TextView winBackDescription2, Toolbar winBackToolbar) {
        super(bindingComponent, root, 0);
        this.winBackButton = winBackButton;
        this.winBackDescription = winBackDescription;
        this.winBackDescription2 = winBackDescription2;
        this.winBackToolbar = winBackToolbar;
        this.winBackImage = root.findViewById(R.id.win_back_image);
    }
}
