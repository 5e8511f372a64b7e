/*
 * Wraps the inflated activity_bills layout: the constructor takes the RecyclerView from the root
 * by id, the inflate helpers leave creation to DataBindingUtil, and setViewModel keeps the
 * BillsViewModel, marks the binding dirty and asks for a rebind, with setVariable routing the
 * generic variable id to it.
 */
package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.bills.BillsViewModel;
import obfuscated.ViewsOnlyBinding;

/**
 * Binding of the bills list of BillsActivity (the activity_bills layout's bills_view, tagged
 * "layout/activity_bills_0"), in the form of LoginBinding: it keeps the list and binds no
 * expressions. Built by this package's DataBinderMapperImpl.
 */
public class ActivityBillsBinding extends ViewsOnlyBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final RecyclerView billsRecyclerView;

  @Bindable
  protected BillsViewModel mViewModel;

  public ActivityBillsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // The list is found by id rather than passed in, so the layout must keep a view with the
    // bills_recycler_view id.
    this.billsRecyclerView = root.findViewById(R.id.bills_recycler_view);
    setRootTag(root);
  }

  @NonNull
  public static ActivityBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_bills, null, false);
  }

  @NonNull
  public static ActivityBillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_bills, parent, attachToParent);
  }

  /**
   * A null model is stored as is; bit 0x1 is set under this object's lock so a concurrent change
   * to dirtyFlags is not lost, then the viewModel id is notified before the rebind is requested.
   */
  public void setViewModel(@Nullable BillsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public BillsViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((BillsViewModel) variable);
      return true;
    }
    return false;
  }
}
