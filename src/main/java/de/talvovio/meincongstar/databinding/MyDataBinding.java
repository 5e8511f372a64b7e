/*
 * Declares the abstract binding for the my-data screen. It holds seven included item bindings and
 * a RelativeLayout container, and a bindable MyDataViewModel that a concrete subclass sets through
 * setViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.mydata.MyDataViewModel;

public abstract class MyDataBinding extends ViewDataBinding {

  @NonNull
  public final MyDataItemBinding changePasswordItem;

  @NonNull
  public final MyDataItemBinding changeTariffItem;

  @NonNull
  public final MyDataItemBinding customerDataItem;

  @NonNull
  public final MyDataItemBinding evnItem;

  @NonNull
  public final MyDataItemBinding legiPinItem;

  @NonNull
  public final MyDataItemBinding myContractItem;

  @NonNull
  public final MyDataItemBinding pinPukItem;

  @NonNull
  public final RelativeLayout containerLayout;

  @Bindable
  protected MyDataViewModel mViewModel;

  protected MyDataBinding(Object bindingComponent, View root0, int localFieldCount,
      MyDataItemBinding firstItem, MyDataItemBinding secondItem, MyDataItemBinding thirdItem,
      TextView fourthItem, MyDataItemBinding fifthItem, MyDataItemBinding sixthItem,
      MyDataItemBinding seventhItem, TextView containerLayout, MyDataItemBinding eighthItem,
      Toolbar viewModel, RelativeLayout adapter) {
    super(bindingComponent, root0, localFieldCount);
    this.changePasswordItem = firstItem;
    // Registers each included item binding as contained, so running this binding's pending
    // bindings also runs the item's. The same call follows every item assignment.
    setContainedBinding(this.changePasswordItem);
    this.changeTariffItem = secondItem;
    setContainedBinding(this.changeTariffItem);
    this.customerDataItem = thirdItem;
    setContainedBinding(this.customerDataItem);
    this.evnItem = fifthItem;
    setContainedBinding(this.evnItem);
    this.legiPinItem = sixthItem;
    setContainedBinding(this.legiPinItem);
    this.myContractItem = seventhItem;
    setContainedBinding(this.myContractItem);
    this.pinPukItem = eighthItem;
    setContainedBinding(this.pinPukItem);
    // The container comes from the last parameter, the RelativeLayout.
    this.containerLayout = adapter;
  }

  public abstract void setViewModel(@Nullable MyDataViewModel viewModel);

}
