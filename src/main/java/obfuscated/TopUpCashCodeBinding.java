package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeViewModel;

/**
 * Binding of the topup_cashcode layout for TopUpCashCodeView, in the form of LoginBinding: it
 * binds no expressions. The layout's tag is bound to the older TopupCashcodeBindingImpl by the
 * mappers, so this binding is built from the inflated view directly.
 */
public class TopUpCashCodeBinding extends ViewsOnlyBinding {
  /** The data-binding id of the vm variable. */
  private static final int VARIABLE_VM = 11;

  @Bindable
  protected TopUpCashCodeViewModel mVm;

  public TopUpCashCodeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    setRootTag(root);
  }

  @NonNull
  public static TopUpCashCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpCashCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topup_cashcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TopUpCashCodeBinding(null, root);
  }

  public void setVm(@Nullable TopUpCashCodeViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VM);
    requestRebind();
  }

  @Nullable
  public TopUpCashCodeViewModel getVm() {
    return mVm;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VM) {
      setVm((TopUpCashCodeViewModel) variable);
      return true;
    }
    return false;
  }
}
