/*
 * Declares the views and the bindable view model for a screen that lists available data passes:
 * the pass list, an empty-state text, a toolbar and the content container. A subclass supplies
 * setViewModel and binds these views.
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
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel;

public abstract class ChooseFromAvailableDatapassesBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RecyclerView datapassesList;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Holds the model last passed to setViewModel; the subclass reads it when rebinding.
   */
  @Bindable
  protected ChooseFromAvailableDataPassesViewModel viewModel;

  protected ChooseFromAvailableDatapassesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView datapassesList, TextView emptyStateText,
      NestedScrollView contractsScrollview, Toolbar toolbar, LinearLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datapassesList = datapassesList;
    this.emptyStateText = emptyStateText;
    this.toolbar = toolbar;
    this.contentContainer = contentContainer;
  }

  /**
   * The concrete binding stores the model, marks it dirty and schedules a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(
      @Nullable ChooseFromAvailableDataPassesViewModel viewModel);
}
