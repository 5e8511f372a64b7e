package obfuscated;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.databinding.ListItemContractBindingImpl;
import de.talvovio.meincongstar.features.contractselection.ContractItemViewModel;

/**
 * Binding of the list_item_contract layout, built by the app's DataBinderMapperImpl for the tag
 * "layout/list_item_contract_0". The layout is shared with the older contract list, so this
 * binding is that list's binding as well: a row of the contract selection (variable 1, as the
 * BindingAdapter hands it) shows the product name, the phone number and the state text, and its
 * check mark while it is the selected contract; the older row (variable 10) binds as before.
 */
public class ListItemContractBinding extends ListItemContractBindingImpl {

  /** The data-binding id of the item variable. */
  private static final int VARIABLE_ITEM = 1;

  @Nullable
  protected ContractItemViewModel mItem;

  public long dirtyFlags;

  public ListItemContractBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0 || super.hasPendingBindings();
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_ITEM) {
      mItem = (ContractItemViewModel) variable;
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(VARIABLE_ITEM);
      requestRebind();
      return true;
    }
    return super.setVariable(variableId, variable);
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    super.executeBindings();
    ContractItemViewModel item = mItem;
    if (flags != 0 && item != null) {
      TextViewBindingAdapter.setText(this.priceView, item.getProductName());
      TextViewBindingAdapter.setText(this.subtitleView, item.getFormattedMsisdn());
      TextViewBindingAdapter.setText(this.statusView, item.getStateText());
      this.titleView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
  }
}
