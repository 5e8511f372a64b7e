/*
 * Fills the checkout screen's views from an OptionOrderCheckoutViewModel. setVm, or setVariable
 * with the vm id, stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * takes and clears the bits and, only when that bit is set and a model is present, copies the
 * entry texts, hands the legal view its own model and wires the order button.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView;
import de.talvovio.meincongstar.features.options.checkout.OptionOrderCheckoutViewModel;
import de.talvovio.meincongstar.features.options.checkout.OptionOrderEntryViewModel;

/**
 * Binding of the option_order_checkout layout, in the form of LoginBinding (tag
 * "layout/option_order_checkout_0"): the toolbar the screen shows, and the view model [vm] bound to
 * the ordered option's title and info text, the legal checkboxes and the order button.
 */
public class OptionOrderCheckoutBinding extends FlagsBinding {

  /** The data-binding id of the vm variable. */
  private static final int VARIABLE_VM = 1;

  @NonNull
  public final Toolbar confirmOrderToolbar;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView infoText;
  @NonNull
  public final AcceptLegalView acceptLegalView;
  @NonNull
  public final Button orderButton;

  @Bindable
  protected OptionOrderCheckoutViewModel mVm;


  public OptionOrderCheckoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, 0x1L);
    this.confirmOrderToolbar = root.findViewById(R.id.confirm_order_toolbar);
    this.titleText = root.findViewById(R.id.option_order_checkout_title);
    this.infoText = root.findViewById(R.id.option_order_checkout_info);
    this.acceptLegalView = root.findViewById(R.id.option_order_checkout_accept_legal);
    this.orderButton = root.findViewById(R.id.option_order_checkout_order_button);
  }

  @NonNull
  public static OptionOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated but not attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.option_order_checkout, null, false);
  }

  @NonNull
  public static OptionOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.option_order_checkout, parent, attachToParent);
  }

  public void setVm(@Nullable OptionOrderCheckoutViewModel vm) {
    this.mVm = vm;
    // The model is stored before the bit is set, so a bind started by the bit sees the new model.
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VM);
    requestRebind();
  }

  @Nullable
  public OptionOrderCheckoutViewModel getVm() {
    return mVm;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, telling the caller this binding has no such variable.
    if (variableId == VARIABLE_VM) {
      setVm((OptionOrderCheckoutViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    // Reading and clearing the bits under one lock keeps a setVm made during binding set for the
    // next pass.
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    OptionOrderCheckoutViewModel vm = mVm;
    // setVm(null) sets the bit but returns here, so the views keep their texts and listeners from
    // the last model.
    if ((flags & 0x1L) == 0 || vm == null) {
      return;
    }
    // The entry is fetched anew on each bind, so a rebind picks up the model's current entry.
    OptionOrderEntryViewModel entry = vm.getCheckoutEntryViewModel();
    titleText.setText(entry.getTitle());
    infoText.setText(entry.getInfoBubbleText());
    // A clickable entry (one with a product information sheet) opens it on a tap.
    titleText.setOnClickListener(entry.isClickable() ? v -> entry.getOnClick().invoke() : null);
    acceptLegalView.setViewmodel(vm.getAcceptLegalViewModel());
    // The lambda captures this pass's vm, so a tap orders through the model bound here until the
    // next bind replaces the listener.
    orderButton.setOnClickListener(v -> vm.performOrder());
  }
}
