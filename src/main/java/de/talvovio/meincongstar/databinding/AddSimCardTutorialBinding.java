/*
 * Declares the binding base for the SIM-card tutorial layout: it keeps the headline and the two
 * buttons as public fields and holds the tutorial view model as a bindable property, leaving
 * setViewModel to AddSimCardTutorialBindingImpl.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.activatesim.AddSimCardTutorialViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;

public abstract class AddSimCardTutorialBinding extends ViewDataBinding {
  @NonNull
  public final TextView headlineView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * Set by setViewModel in AddSimCardTutorialBindingImpl and read there by executeBindings and the
   * click callback.
   */
  @Bindable
  protected AddSimCardTutorialViewModel mViewModel;

  protected AddSimCardTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionView, CheckMarkListView descriptionCheckmarks, TextView headlineView,
      Button firstButton, ScrollView scrollView, Button secondButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headlineView = headlineView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public abstract void setViewModel(@Nullable AddSimCardTutorialViewModel viewModel);
}
