package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmViewModel;

/**
 * Binding of the topup_confirm layout for the current confirmation screen, in the form of
 * LoginBinding: it keeps the views the screen uses and binds no expressions. The layout's tag is
 * bound to the older TopupConfirmBindingImpl by the mappers, so this binding is built from the
 * inflated view directly.
 */
public class TopUpConfirmBinding extends ViewsOnlyBinding {
  /** The data-binding id of the vm variable. */
  private static final int VARIABLE_VM = 11;

  @NonNull
  public final Toolbar confirmTopupToolbar;

  @Bindable
  protected TopUpConfirmViewModel mVm;

  public TopUpConfirmBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.confirmTopupToolbar = root.findViewById(R.id.confirm_topup_toolbar);
    root.findViewById(R.id.confirm_topup_button).setOnClickListener(v -> {
      if (mVm != null) mVm.topUp(mVm.getTopUpAmount());
    });
    setRootTag(root);
  }

  @NonNull
  public static TopUpConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TopUpConfirmBinding(null, root);
  }

  public void setVm(@Nullable TopUpConfirmViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VM);
    requestRebind();
  }

  @Nullable
  public TopUpConfirmViewModel getVm() {
    return mVm;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VM) {
      setVm((TopUpConfirmViewModel) variable);
      return true;
    }
    return false;
  }
}
