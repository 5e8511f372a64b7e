package obfuscated;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel;

/**
 * Base of AddSimCardBinding (layout add_sim_card, current version): the picture of the SIM card,
 * the serial number, number ("pin") and PUK fields with their error layouts, the continue button,
 * the scan button and the toolbar, bound to an AddSimCardViewModel.
 */
public abstract class AddSimCardBindingBase extends ViewDataBinding {

    /** The continue button. */
    @NonNull
    public final Button helpIcon;
    @NonNull
    public final ImageView simCardHeader;
    /** The serial number field. */
    @NonNull
    public final TextView mboundView11;
    /** The number field. */
    @NonNull
    public final EditText mboundView4;
    /** The layout that shows the number field's error. */
    @NonNull
    public final TextInputLayout mboundView6;
    /** The PUK field. */
    @NonNull
    public final EditText mboundView5;
    /** The layout that shows the PUK field's error. */
    @NonNull
    public final TextInputLayout mboundView7;
    @NonNull
    public final Toolbar addSimToolbar;
    @NonNull
    public final FloatingActionButton scanButton;

    @Bindable
    protected AddSimCardViewModel mViewModel;

    protected AddSimCardBindingBase(DataBindingComponent bindingComponent, View root, Button helpIcon,
            ImageView simCardHeader, TextView mboundView11, EditText mboundView4, TextInputLayout mboundView6,
            EditText mboundView5, TextInputLayout mboundView7, Toolbar addSimToolbar, FloatingActionButton scanButton) {
        super(bindingComponent, root, 6);
        this.helpIcon = helpIcon;
        this.simCardHeader = simCardHeader;
        this.mboundView11 = mboundView11;
        this.mboundView4 = mboundView4;
        this.mboundView6 = mboundView6;
        this.mboundView5 = mboundView5;
        this.mboundView7 = mboundView7;
        this.addSimToolbar = addSimToolbar;
        this.scanButton = scanButton;
    }

    public abstract void setViewModel(@Nullable AddSimCardViewModel viewModel);

    @Nullable
    public AddSimCardViewModel getViewModel() {
        return mViewModel;
    }
}
