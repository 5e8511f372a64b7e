/*
 * Connects an InfoTextView to its child views for ButterKnife. The constructor looks up each
 * required view by id, casts it and stores it in the target's fields. The button calls
 * buttonClicked through a debouncing click listener. unbind clears those fields and the listener,
 * and a second call throws.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class InfoTextView_ViewBinding implements Unbinder {
  private InfoTextView target;

  private View buttonView;

  @UiThread
  public InfoTextView_ViewBinding(final InfoTextView target, View source) {
    this.target = target;

    View view;
    target.mandatoryIcon = Utils.findRequiredViewAsType(source, R.id.info_mandatory_icon, "field 'mandatoryIcon'", ImageView.class);
    target.mandatoryInfoText = Utils.findRequiredViewAsType(source, R.id.info_text_mandatory, "field 'mandatoryInfoText'", TextView.class);
    target.optionalIcon = Utils.findRequiredViewAsType(source, R.id.info_text_optional_icon, "field 'optionalIcon'", ImageView.class);
    target.optionalInfoText = Utils.findRequiredViewAsType(source, R.id.info_text_optional, "field 'optionalInfoText'", TextView.class);
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.info_button, "field 'button' and method 'buttonClicked'");
    target.button = Utils.castView(view, R.id.info_button, "field 'button'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InfoTextView target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mandatoryIcon = null;
    target.mandatoryInfoText = null;
    target.optionalIcon = null;
    target.optionalInfoText = null;
    target.button = null;

    // Removing the listener stops clicks from reaching the target after unbinding.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
