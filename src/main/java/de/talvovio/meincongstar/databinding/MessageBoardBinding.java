/*
 * Declares the message board layout's binding. It holds final references to the board, the circle
 * indicator and the pager, plus the bindable MessageBoardViewModel, and leaves setViewModel to a
 * concrete subclass that decides when each view is refreshed.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;
import de.talvovio.meincongstar.features.messageboard.MessageBoardImpl;
import de.talvovio.meincongstar.features.messageboard.MessageBoardViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator;

public abstract class MessageBoardBinding extends ViewDataBinding {

  @NonNull
  public final MessageBoardImpl board;
  @NonNull
  public final CircleIndicator indicator;
  @NonNull
  public final WrapContentViewPager pager;

  @Bindable
  protected MessageBoardViewModel viewModel;

  protected MessageBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MessageBoardImpl board, CircleIndicator indicator, WrapContentViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.board = board;
    this.indicator = indicator;
    this.pager = pager;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. A null model is allowed
   * and makes the bound views receive false visibility.
   */
  public abstract void setViewModel(@Nullable MessageBoardViewModel viewModel);
}
