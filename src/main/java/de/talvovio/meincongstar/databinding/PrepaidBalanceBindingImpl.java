/*
 * Each view model and lifecycle owner pair is bound once: executeBindings turns four flows of the
 * view model into LiveData and observes them with the owner. From then on the observers, not later
 * binding passes, update the views: root visibility, the balance and its last-update line, the
 * retry button and the loading indicator. setViewModel and invalidateAll only mark the binding
 * dirty and request a rebind.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;

import java.util.Locale;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceViewModel;
import obfuscated.DateFormatter;

/**
 * The prepaid_balance binding built by the dashboard's DataBinderMapperImpl for the tag
 * "layout/prepaid_balance_0": it hands the layout's views to PrepaidBalanceBinding and, once the
 * view model and the lifecycle owner are set, shows the balance with its date, the loading
 * indicator, and the retry button while a prepaid contract has no balance.
 */
public class PrepaidBalanceBindingImpl extends PrepaidBalanceBinding {

  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  /**
   * Bit 0x1 is set by setViewModel and bit 0x2 by invalidateAll. executeBindings clears all bits
   * and does not look at which one was set.
   */
  public long dirtyFlags;

  /** The view model whose state is bound, so a new view model or owner binds only once. */
  private PrepaidBalanceViewModel boundViewModel;
  /**
   * Paired with boundViewModel. If both match the current values, executeBindings returns early,
   * so no duplicate observers are added.
   */
  private LifecycleOwner boundOwner;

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
    // Tags the root with this binding so it can be found again from the view.
    setRootTag(root);
  }

  @Override
  public void setViewModel(@Nullable PrepaidBalanceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Sets 0x1 under the lock, so hasPendingBindings reports true until the next binding pass.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any earlier bit is replaced. Any nonzero value still counts as
      // pending.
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
    // Only variable id 10 is handled. Any other id returns false, so the caller learns this layout
    // lacks that variable. A value of the wrong type fails the cast.
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((PrepaidBalanceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so field changes never
    // trigger a rebind. The LiveData observers carry the updates instead.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    PrepaidBalanceViewModel model = viewModel;
    LifecycleOwner owner = getLifecycleOwner();
    // Binding waits until both a view model and an owner are present. It then runs once per new
    // pair.
    if (model == null || owner == null || (model == boundViewModel && owner == boundOwner)) {
      return;
    }
    boundViewModel = model;
    boundOwner = owner;
    refreshButton.setText(R.string.dialog_retry);
    // The observers live with the owner's lifecycle. A null or false value hides the whole root.
    FlowLiveDataConversions.asLiveData(model.getShowContent()).observe(owner, show ->
        getRoot().setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE));
    FlowLiveDataConversions.asLiveData(model.getPrepaidBalanceState()).observe(owner, state -> {
      // The content shows only when the state, its prepaid balance and the balance value are all
      // non-null.
      boolean shown = state != null && state.getPrepaidBalance() != null && state.getPrepaidBalance().getBalance() != null;
      contentLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
      subtitleView.setVisibility(shown && state.getPrepaidBalance().getLastUpdated() != null ? View.VISIBLE : View.GONE);
      if (shown) {
        // Always uses a comma decimal separator and two places, so a balance of 12.5 shows as
        // "12,50".
        balanceView.setText(String.format(Locale.GERMAN, "%.2f", state.getPrepaidBalance().getBalance()));
        if (state.getPrepaidBalance().getLastUpdated() != null) {
          // The label, then ": ", then the value string with the date from DateFormatter.INSTANCE
          // filled in.
          subtitleView.setText(getRoot().getResources().getString(R.string.prepaid_balance_last_update_label) + ": " + getRoot().getResources().getString(R.string.prepaid_balance_last_update_value,
              DateFormatter.INSTANCE.format(state.getPrepaidBalance().getLastUpdated())));
        }
      }
    });
    // The retry button shows only while the error state is true. Null hides it, like false.
    FlowLiveDataConversions.asLiveData(model.getShowErrorState()).observe(owner, error ->
        refreshButton.setVisibility(Boolean.TRUE.equals(error) ? View.VISIBLE : View.GONE));
    // The loading indicator follows isUpdating the same way: visible only on true.
    FlowLiveDataConversions.asLiveData(model.isUpdating()).observe(owner, updating ->
        loadingIndicator.setVisibility(Boolean.TRUE.equals(updating) ? View.VISIBLE : View.GONE));
  }
}
