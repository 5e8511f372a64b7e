/*
 * Abstract binding base for the data pass booking success screen. It exposes the submit button and
 * two text views and holds the activity and view model variables. DatapassBookSuccessBindingImpl
 * supplies both setters and all of the binding logic.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessActivity;
import de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessViewModel;

public abstract class DatapassBookSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextView secondaryTextView;

  @Bindable
  protected DataPassBookSuccessActivity activity;

  @Bindable
  protected DataPassBookSuccessViewModel viewModel;

  /**
   * Keeps the submit button and the primary and secondary text views as public fields.
   * _localFieldCount tells the base class how many observed field slots the subclass registers.
   */
  protected DatapassBookSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextView directDebitHint, ImageView image, TextView primaryTextView,
      TextView secondaryTextView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }

  public abstract void setActivity(@Nullable DataPassBookSuccessActivity activity);

  public abstract void setViewModel(@Nullable DataPassBookSuccessViewModel viewModel);
}
