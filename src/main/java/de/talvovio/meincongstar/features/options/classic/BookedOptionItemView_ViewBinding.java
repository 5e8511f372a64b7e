/*
 * Binds the three views of BookedOptionItemView by id and type on construction and clears them
 * again on unbind. A missing or wrongly typed view fails at binding time with an error that names
 * the field, so the row layout and the field types must stay in step.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class BookedOptionItemView_ViewBinding implements Unbinder {
  private BookedOptionItemView target;

  @UiThread
  public BookedOptionItemView_ViewBinding(BookedOptionItemView target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.booked_option_name, "field 'name'", TextView.class);
    target.statusName = Utils.findRequiredViewAsType(source, R.id.booked_option_status_name, "field 'statusName'", TextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.booked_option_status_icon, "field 'statusIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookedOptionItemView target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.statusName = null;
    target.statusIcon = null;
  }
}
