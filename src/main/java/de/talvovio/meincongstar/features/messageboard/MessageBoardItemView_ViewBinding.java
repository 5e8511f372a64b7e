/*
 * Connects the item view's four view fields by id and sends clicks on the item's root id to
 * onMessageClicked; unbind clears the fields and removes that listener.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class MessageBoardItemView_ViewBinding implements Unbinder {
  private MessageBoardItemView target;

  /**
   * This reference is kept so unbind can remove the click listener from the same view.
   */
  private View messageView;

  @UiThread
  public MessageBoardItemView_ViewBinding(final MessageBoardItemView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and the
    // quoted name is included in that message.
    target.ivIconLeft = Utils.findRequiredViewAsType(source, R.id.message_board_item_image_left, "field 'ivIconLeft'", ImageView.class);
    target.ivIconRight = Utils.findRequiredViewAsType(source, R.id.message_board_item_image_right, "field 'ivIconRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.message_board_item_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.message_board_item_subtitle, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_board_item, "method 'onMessageClicked'");
    messageView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not
    // start the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMessageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoardItemView target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconLeft = null;
    target.ivIconRight = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound item.
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
