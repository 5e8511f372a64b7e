/*
 * Assigns LicencesActivity's toolbar and two text views from the source view in the constructor
 * and nulls them in unbind. No listeners are set, so unbind has nothing else to remove.
 */
package de.talvovio.meincongstar.features.helpandservice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class LicencesActivity_ViewBinding implements Unbinder {
  private LicencesActivity target;

  @UiThread
  public LicencesActivity_ViewBinding(LicencesActivity target, View source) {
    this.target = target;

    // Each lookup fails when the view is missing or has another type, and the quoted field name
    // appears in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.licences_toolbar, "field 'toolbar'", Toolbar.class);
    target.appVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_licences_app_version, "field 'appVersionTitle'", TextView.class);
    target.licencesText = Utils.findRequiredViewAsType(source, R.id.tv_licences_text, "field 'licencesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicencesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appVersionTitle = null;
    target.licencesText = null;
  }
}
