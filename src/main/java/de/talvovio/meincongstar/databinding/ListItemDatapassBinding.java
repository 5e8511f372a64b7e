/*
 * Gives one data pass row typed access to its root layout, its duration, price and title texts,
 * and its icon, and keeps the DataPassItemViewModel the row shows. setModel is left to a subclass,
 * which stores the model and asks for the rebind that fills the views. getModel hands back
 * whatever was stored.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel;

/**
 * Holds the views of one data pass row (title, duration, price and icon); the subclass does the
 * binding.
 */
public abstract class ListItemDatapassBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView durationView;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView priceView;
  @NonNull
  public final TextView titleView;

  /**
   * Set through setModel; read on each binding pass.
   */
  @Bindable
  protected ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel model;

  /**
   * The five views are stored as passed, with no lookup or null check here. _localFieldCount is
   * handed to ViewDataBinding as the count of observable fields the subclass may track.
   */
  protected ListItemDatapassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView durationView, ImageView iconView, TextView priceView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.durationView = durationView;
    this.iconView = iconView;
    this.priceView = priceView;
    this.titleView = titleView;
  }

  public abstract void setModel(@Nullable ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel model);

  /**
   * Null until setModel has stored a model, and null again after setModel(null).
   */
  @Nullable
  public ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel getModel() {
    return model;
  }
}
