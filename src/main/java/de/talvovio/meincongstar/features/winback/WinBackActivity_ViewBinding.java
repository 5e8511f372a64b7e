/*
 * Wires WinBackActivity's view fields and its dialer button click when ButterKnife.bind runs. The
 * constructor looks up each view in the source view and assigns it to the activity, and unbind
 * reverses this by nulling the fields and detaching the click listener. unbind may run only once
 * per binding.
 */
package de.talvovio.meincongstar.features.winback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class WinBackActivity_ViewBinding implements Unbinder {
  private WinBackActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View winBackButton;

  @UiThread
  public WinBackActivity_ViewBinding(final WinBackActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout, and the description
    // string names the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.win_back_toolbar, "field 'toolbar'", Toolbar.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.win_back_description, "field 'description'", TextView.class);
    target.description2 = Utils.findRequiredViewAsType(source, R.id.win_back_description_2, "field 'description2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.win_back_button, "method 'openDialer'");
    winBackButton = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap calls
    // openDialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialer();
      }
    });
    // The description views and the button appear here as well, so those views sit both in their
    // own fields and in this list.
    target.all = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.win_back_headline, "field 'all'"), 
        Utils.findRequiredView(source, R.id.win_back_image, "field 'all'"), 
        Utils.findRequiredView(source, R.id.win_back_description, "field 'all'"), 
        Utils.findRequiredView(source, R.id.win_back_description_2, "field 'all'"), 
        Utils.findRequiredView(source, R.id.win_back_button, "field 'all'"), 
        Utils.findRequiredView(source, R.id.win_back_info_text, "field 'all'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    WinBackActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.description = null;
    target.description2 = null;
    target.all = null;

    winBackButton.setOnClickListener(null);
    winBackButton = null;
  }
}
