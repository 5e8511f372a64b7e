/*
 * Declares the typed view holder for the contract details screen. It extends the data-binding base
 * class and exposes fourteen views as final public fields. It also keeps a bindable view-model
 * slot that a concrete subclass fills in and reads when it rebinds. The protected constructor
 * receives views the subclass has already located and forwards the binding component, root and
 * observed-field count to the base class.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.contracts.ContractDetailsActivity;
import de.talvovio.meincongstar.features.contracts.ContractDetailsViewModel;

public abstract class ContractDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activationTriggeredLayout;

  @NonNull
  public final LinearLayout contractInfoLayout;

  @NonNull
  public final TextView contractNumberLabel;

  @NonNull
  public final TextView contractNumberValue;

  @NonNull
  public final TextView activationInfoHeadline;

  @NonNull
  public final TextView activationInfoText;

  @NonNull
  public final TextView msisdnLabel;

  @NonNull
  public final TextView msisdnValue;

  @NonNull
  public final TextView statusHeadline;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView productStatusLabel;

  @NonNull
  public final TextView productStatusValue;

  @NonNull
  public final TextView productNameLabel;

  @NonNull
  public final TextView productNameValue;

  /**
   * Holds the view model last passed to setViewModel and may be null; it is protected so the
   * concrete subclass can read it on every binding pass.
   */
  @Bindable
  protected ContractDetailsViewModel viewModel;

  /**
   * The local field count tells the base class how many observable sources the subclass may
   * register. The view arguments are matched by position, so their order must stay in step with
   * the subclass constructor that passes them.
   */
  protected ContractDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activationTriggeredLayout, LinearLayout contractInfoLayout,
      TextView activationTriggeredHeadline, TextView activationTriggeredInfoText,
      TextView contractNumberLabel, TextView contractNumberValue,
      TextView activationInfoHeadline, TextView activationInfoText, TextView msisdnLabel,
      TextView msisdnValue, TextView statusHeadline, TextView statusText,
      TextView productStatusLabel, TextView productStatusValue, TextView productNameLabel,
      TextView productNameValue, Toolbar contractDetailsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationTriggeredLayout = activationTriggeredLayout;
    this.contractInfoLayout = contractInfoLayout;
    this.contractNumberLabel = contractNumberLabel;
    this.contractNumberValue = contractNumberValue;
    this.activationInfoHeadline = activationInfoHeadline;
    this.activationInfoText = activationInfoText;
    this.msisdnLabel = msisdnLabel;
    this.msisdnValue = msisdnValue;
    this.statusHeadline = statusHeadline;
    this.statusText = statusText;
    this.productStatusLabel = productStatusLabel;
    this.productStatusValue = productStatusValue;
    this.productNameLabel = productNameLabel;
    this.productNameValue = productNameValue;
  }

  /**
   * Both setters are abstract, so the concrete binding decides which variables are stored and
   * which of them schedule a rebind.
   */
  public abstract void setActivity(@Nullable ContractDetailsActivity activity);

  public abstract void setViewModel(@Nullable ContractDetailsViewModel viewModel);
}
