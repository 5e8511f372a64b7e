package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmViewModel;
import de.talvovio.meincongstar.shared.util.CustomerUtility;

/**
 * Binding of the topup_confirm layout for the current confirmation screen, in the form of
 * LoginBinding: it keeps the views the screen uses and shows the view model's amount, phone number,
 * account owner and bank account, and its progress while the top-up runs. The layout's tag is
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
    View root = getRoot();
    if (vm != null && getLifecycleOwner() != null) {
      ((TextView) root.findViewById(R.id.confirm_topup_info)).setText(root.getContext().getString(R.string.topup_confirm_info, vm.getAmount()));
      vm.getPhoneNumber().observe(getLifecycleOwner(), ((TextView) root.findViewById(R.id.confirm_topup_phone_number))::setText);
      vm.getCustomer().observe(getLifecycleOwner(), customer ->
          ((TextView) root.findViewById(R.id.confirm_topup_account_owner)).setText(CustomerUtility.formatName(root.getContext(), customer)));
      vm.getBankAccount().observe(getLifecycleOwner(), account -> {
        ((TextView) root.findViewById(R.id.confirm_topup_iban)).setText(account != null ? account.getIban() : null);
        ((TextView) root.findViewById(R.id.confirm_topup_bic)).setText(account != null ? account.getBic() : null);
      });
      vm.getLoading().observe(getLifecycleOwner(), loading -> {
        root.findViewById(R.id.confirm_topup_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.confirm_topup_button).setVisibility(loading ? View.GONE : View.VISIBLE);
      });
    }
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
