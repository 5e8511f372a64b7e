/*
 * Binds the two TextView fields of a ConsumptionErrorView by looking up their required ids in a
 * source view, and clears them again on unbind, which works only once per binding.
 */
package de.talvovio.meincongstar.features.consumption;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class ConsumptionErrorView_ViewBinding implements Unbinder {
  private ConsumptionErrorView target;

  @UiThread
  public ConsumptionErrorView_ViewBinding(ConsumptionErrorView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.consumption_error_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.consumption_error_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionErrorView target = this.target;
    // The first unbind drops the target reference, so a second call finds it null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
