/*
 * Keeps one bullet line of a data pass checkout: a description text view inside a root layout. The
 * line is filled from a DataPassBulletItemViewModel. The concrete subclass implements setModel and
 * the binding pass; this class only holds the views and the current model.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel;

/**
 * Holds the views of one bullet of a data pass; the subclass does the binding.
 */
public abstract class ListItemDatapassBulletBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView descriptionView;

  /**
   * Set through setModel; read on each binding pass.
   */
  @Bindable
  protected DataPassCheckoutViewModel.DataPassBulletItemViewModel model;

  /**
   * Both views arrive already found, and the local field count is passed to ViewDataBinding
   * unchanged.
   */
  protected ListItemDatapassBulletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.descriptionView = descriptionView;
  }

  public abstract void setModel(@Nullable DataPassCheckoutViewModel.DataPassBulletItemViewModel model);

  /**
   * Gives back the stored model, which is null until setModel stores one.
   */
  @Nullable
  public DataPassCheckoutViewModel.DataPassBulletItemViewModel getModel() {
    return model;
  }
}
