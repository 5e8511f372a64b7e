/*
 * Looks up the four required views of an OptionsViewImpl in a source view and assigns them to its
 * fields. unbind clears those fields again and may run only once.
 */
package de.talvovio.meincongstar.features.options;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.R;

@SuppressWarnings("ALL")
public class OptionsViewImpl_ViewBinding implements Unbinder {
  private OptionsViewImpl target;

  @UiThread
  public OptionsViewImpl_ViewBinding(OptionsViewImpl target, View source) {
    this.target = target;

    // A required lookup: binding fails if the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.options_toolbar, "field 'toolbar'", Toolbar.class);
    target.optionsViewPager = Utils.findRequiredViewAsType(source, R.id.options_viewpager, "field 'optionsViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.options_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewStubMixer = Utils.findRequiredViewAsType(source, R.id.vs_mixer, "field 'viewStubMixer'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsViewImpl target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.optionsViewPager = null;
    target.tabLayout = null;
    target.viewStubMixer = null;
  }
}
