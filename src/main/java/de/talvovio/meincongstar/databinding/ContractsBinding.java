/*
 * Declares the typed view holder for the contracts screen. Two lists, a headline, an empty-state
 * text and the container are exposed as final fields. A bindable view-model slot is left for a
 * concrete subclass to fill in and read when it rebinds.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.features.contracts.ContractsViewModel;

public abstract class ContractsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contractsList;

  @NonNull
  public final TextView contractsHeadline;

  @NonNull
  public final LinearLayout contractsContainer;

  @NonNull
  public final RecyclerView otherContractsList;

  @NonNull
  public final TextView emptyStateText;

  /**
   * Set by the subclass's setViewModel and read on every binding pass; may be null.
   */
  @Bindable
  protected ContractsViewModel viewModel;

  /**
   * The arguments are matched by position to slots the subclass has mapped, so their order must
   * stay in step with the subclass constructor.
   */
  protected ContractsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contractsList, TextView contractsHeadline, NestedScrollView contractsScrollView,
      Toolbar contractsToolbar, LinearLayout contractsContainer, RecyclerView otherContractsList,
      TextView emptyStateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractsList = contractsList;
    this.contractsHeadline = contractsHeadline;
    this.contractsContainer = contractsContainer;
    this.otherContractsList = otherContractsList;
    this.emptyStateText = emptyStateText;
  }

  public abstract void setViewModel(@Nullable ContractsViewModel viewModel);
}
