/*
 * Connects each of the detail activity's six view fields to the view with the matching id inside
 * the given source view, and clears all of them again on unbind.
 */
package de.talvovio.meincongstar.features.messageboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class MessageBoardDetailActivity_ViewBinding implements Unbinder {
  private MessageBoardDetailActivity target;

  @UiThread
  public MessageBoardDetailActivity_ViewBinding(MessageBoardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name is included in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.message_board_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.message_board_detail_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.message_board_detail_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.message_board_detail_body, "field 'tvBody'", TextView.class);
    target.ivDetailImage = Utils.findRequiredViewAsType(source, R.id.message_board_detail_image, "field 'ivDetailImage'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.message_board_detail_button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally so that it can be nulled before the fields are cleared.
    MessageBoardDetailActivity target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvBody = null;
    target.ivDetailImage = null;
    target.button = null;
  }
}
