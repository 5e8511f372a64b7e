/*
 * Holds the toolbar and tab row of the bills PDF screen: both are found by id in the constructor,
 * the inflate overloads leave construction to DataBindingUtil and the registered mappers, and the
 * view model comes in through setViewModel or the generic setVariable.
 */
package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.tabs.TabLayout;
import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.bills.BillsPdfViewModel;
import obfuscated.ViewsOnlyBinding;

/**
 * Binding of the activity_bills_pdf layout of BillPdfActivity, in the form of LoginBinding: it
 * keeps the toolbar and the tabs and binds no expressions. Built by this package's
 * DataBinderMapperImpl.
 */
public class ActivityBillsPdfBinding extends ViewsOnlyBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TabLayout billsPdfTabLayout;

  @Bindable
  protected BillsPdfViewModel mViewModel;

  public ActivityBillsPdfBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Both views are looked up by id, so the layout must contain the toolbar and
    // bills_pdf_tab_layout ids.
    this.toolbar = root.findViewById(R.id.toolbar);
    this.billsPdfTabLayout = root.findViewById(R.id.bills_pdf_tab_layout);
    setRootTag(root);
  }

  @NonNull
  public static ActivityBillsPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and the root
    // is left unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_bills_pdf, null, false);
  }

  @NonNull
  public static ActivityBillsPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_bills_pdf, parent, attachToParent);
  }

  /**
   * Marks bit 0x1 of dirtyFlags under the object's lock, then notifies the viewModel property and
   * requests a rebind; a null model is stored as well.
   */
  public void setViewModel(@Nullable BillsPdfViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public BillsPdfViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((BillsPdfViewModel) variable);
      return true;
    }
    return false;
  }
}
