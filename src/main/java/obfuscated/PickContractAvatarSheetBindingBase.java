package obfuscated;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of PickContractAvatarSheetBinding (layout dialog_contract_avatar_picker): the sheet's root,
 * its two actions (pick from the gallery behind the shield-lock text, take a photo), the list of
 * avatar presets, and the view model it binds.
 */
public abstract class PickContractAvatarSheetBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView shieldLockView;
    @NonNull
    public final TextView takePhotoView;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected ContractAvatarViewModel contractAvatarViewModel;

    protected PickContractAvatarSheetBindingBase(DataBindingComponent bindingComponent, View root, LinearLayout rootView,
            TextView shieldLockView, TextView takePhotoView, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.rootView = rootView;
        this.shieldLockView = shieldLockView;
        this.takePhotoView = takePhotoView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ContractAvatarViewModel viewModel);

    @Nullable
    public ContractAvatarViewModel getViewModel() {
        return contractAvatarViewModel;
    }
}
