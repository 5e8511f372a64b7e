/*
 * ButterKnife binding for InfoBubble. The constructor looks up the required text and button views,
 * assigns them to the target's fields and routes button clicks through a debouncing listener to
 * buttonClicked. unbind undoes this once, and a second call throws.
 */
package de.talvovio.meincongstar.features.options.mixer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class InfoBubble_ViewBinding implements Unbinder {
  private InfoBubble target;

  private View infoButtonView;

  @UiThread
  public InfoBubble_ViewBinding(final InfoBubble target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.info_text_optional, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_button, "field 'button' and method 'buttonClicked'");
    target.button = Utils.castView(view, R.id.info_button, "field 'button'", Button.class);
    // Kept so that unbind can detach the click listener.
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBubble target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, any further unbind reaches the exception above.
    this.target = null;

    target.text = null;
    target.button = null;

    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
