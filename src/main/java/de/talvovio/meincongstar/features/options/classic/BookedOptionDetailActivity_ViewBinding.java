/*
 * Connects BookedOptionDetailActivity to its layout. The constructor looks up each bound view by
 * id, casts it to the field's type, assigns it to the activity and wires the cancel button to
 * onCancelButton. unbind reverses this by clearing every field and the click listener, and it may
 * run only once per instance.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public class BookedOptionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private BookedOptionDetailActivity target;

  /**
   * Kept apart from target.cancelButton so unbind can still remove the listener after the
   * activity's field is cleared.
   */
  private View cancelButtonView;

  @UiThread
  public BookedOptionDetailActivity_ViewBinding(final BookedOptionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type, so layout ids and field types must stay in step.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_content, "field 'mainContent'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_view_toolbar, "field 'toolbar'", Toolbar.class);
    target.optionName = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_option_name, "field 'optionName'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_status_name, "field 'statusView'", TextView.class);
    target.bookedSinceTitle = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_booked_since_title, "field 'bookedSinceTitle'", TextView.class);
    target.bookedSince = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_booked_since, "field 'bookedSince'", TextView.class);
    target.earliestChangeDateTitle = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_earliest_change_date_title, "field 'earliestChangeDateTitle'", TextView.class);
    target.earliestChangeDate = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_earliest_change_date, "field 'earliestChangeDate'", TextView.class);
    // The cancel button is looked up once and serves both as the field and as the click source;
    // the description names both uses so a missing view reports them together.
    view = Utils.findRequiredView(source, R.id.booked_option_detail_cancel_button, "field 'cancelButton' and method 'onCancelButton'");
    target.cancelButton = Utils.castView(view, R.id.booked_option_detail_cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the first one has
    // been handled, so a quick double tap starts one confirmation load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButton();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_progress, "field 'progressBar'", ProgressBar.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.booked_option_detail_info_text, "field 'infoTextView'", InfoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookedOptionDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.toolbar = null;
    target.optionName = null;
    target.statusView = null;
    target.bookedSinceTitle = null;
    target.bookedSince = null;
    target.earliestChangeDateTitle = null;
    target.earliestChangeDate = null;
    target.cancelButton = null;
    target.progressBar = null;
    target.infoTextView = null;

    // Removing the listener drops the button's reference to the anonymous listener that holds the
    // activity.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
