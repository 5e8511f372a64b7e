package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceViewModel;

/**
 * The prepaid_balance binding built by the dashboard's DataBinderMapperImpl for the tag
 * "layout/prepaid_balance_0", in the form of LoginBinding: it hands the layout's views to
 * PrepaidBalanceBinding and binds no expressions.
 */
public class PrepaidBalanceBindingImpl extends PrepaidBalanceBinding {

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  public long dirtyFlags;

  public PrepaidBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        (LinearLayout) root.findViewById(R.id.prepaid_balance_container),
        (TextView) root.findViewById(R.id.prepaid_balance_balance_title),
        (TextView) root.findViewById(R.id.prepaid_balance_balance_unit),
        (TextView) root.findViewById(R.id.prepaid_balance_title),
        (RelativeLayout) root.findViewById(R.id.prepaid_balance_content),
        (TextView) root.findViewById(R.id.prepaid_balance_balance_label),
        (TextView) root.findViewById(R.id.prepaid_balance_value),
        (TextView) root.findViewById(R.id.prepaid_balance_balance_subtitle),
        (Button) root.findViewById(R.id.prepaid_balance_refresh_button),
        (TextView) root.findViewById(R.id.prepaid_balance_subtitle),
        (ProgressBar) root.findViewById(R.id.prepaid_balance_loading_indicator));
    setRootTag(root);
  }

  @Override
  public void setViewModel(@Nullable PrepaidBalanceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((PrepaidBalanceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
