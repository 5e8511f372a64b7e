/*
 * ButterKnife binding for CurrentMixImpl. It looks up the four TextViews by id, stores them in the
 * target's fields, and wires a click on the options link to navigateToOptions. unbind reverses
 * both steps.
 */
package de.talvovio.meincongstar.features.currentmix;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class CurrentMixImpl_ViewBinding implements Unbinder {
  private CurrentMixImpl target;

  private View gotoOptionsView;

  @UiThread
  public CurrentMixImpl_ViewBinding(final CurrentMixImpl target, View source) {
    this.target = target;

    View view;
    target.phoneValue = Utils.findRequiredViewAsType(source, R.id.current_mix_phone, "field 'phoneValue'", TextView.class);
    target.smsValue = Utils.findRequiredViewAsType(source, R.id.current_mix_sms, "field 'smsValue'", TextView.class);
    target.dataValue = Utils.findRequiredViewAsType(source, R.id.current_mix_data, "field 'dataValue'", TextView.class);
    // The options view is kept so unbind can remove its listener. The quoted strings only name the
    // field and method in the error raised when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.current_mix_goto_options, "field 'gotoOptions' and method 'navigateToOptions'");
    target.gotoOptions = Utils.castView(view, R.id.current_mix_goto_options, "field 'gotoOptions'", TextView.class);
    gotoOptionsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap leads to
    // one call to navigateToOptions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToOptions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentMixImpl target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneValue = null;
    target.smsValue = null;
    target.dataValue = null;
    target.gotoOptions = null;

    gotoOptionsView.setOnClickListener(null);
    gotoOptionsView = null;
  }
}
