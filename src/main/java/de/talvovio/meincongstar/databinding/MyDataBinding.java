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

/**
 * Base binding for the personal data screen. It holds seven contained item bindings and the
 * container layout, and leaves the view model setter to the subclass.
 */
public abstract class MyDataBinding extends ViewDataBinding {

  @NonNull
  public final MyDataItemBinding firstItem;

  @NonNull
  public final MyDataItemBinding secondItem;

  @NonNull
  public final MyDataItemBinding thirdItem;

  @NonNull
  public final MyDataItemBinding fourthItem;

  @NonNull
  public final MyDataItemBinding fifthItem;

  @NonNull
  public final MyDataItemBinding sixthItem;

  @NonNull
  public final MyDataItemBinding seventhItem;

  @NonNull
  public final RelativeLayout containerLayout;

  @Bindable
  protected MyDataViewModel viewModel;

  /**
   * Only the seven item bindings and the RelativeLayout are stored. The TextView and Toolbar
   * arguments are not kept. setContainedBinding links each item to this binding, so the items are
   * executed together with it.
   */
  protected MyDataBinding(Object bindingComponent, View root0, int localFieldCount,
      MyDataItemBinding firstItem, MyDataItemBinding secondItem, MyDataItemBinding thirdItem,
      TextView fourthItem, MyDataItemBinding fifthItem, MyDataItemBinding sixthItem,
      MyDataItemBinding seventhItem, TextView containerLayout, MyDataItemBinding eighthItem,
      Toolbar viewModel, RelativeLayout adapter) {
    super(bindingComponent, root0, localFieldCount);
    this.firstItem = firstItem;
    setContainedBinding(this.firstItem);
    this.secondItem = secondItem;
    setContainedBinding(this.secondItem);
    this.thirdItem = thirdItem;
    setContainedBinding(this.thirdItem);
    this.fourthItem = fifthItem;
    setContainedBinding(this.fourthItem);
    this.fifthItem = sixthItem;
    setContainedBinding(this.fifthItem);
    this.sixthItem = seventhItem;
    setContainedBinding(this.sixthItem);
    this.seventhItem = eighthItem;
    setContainedBinding(this.seventhItem);
    this.containerLayout = adapter;
  }

  /**
   * The subclass stores the view model and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MyDataViewModel viewModel);

}
