/*
 * Hosts the options screen inside the navigation drawer shell and supplies the layout, toolbar and
 * drawer entry the base activity asks for. The checkout is reset only on a fresh start.
 */
package de.talvovio.meincongstar.features.options;

import android.os.Bundle;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.ActivityWithNavigationDrawer;
import de.talvovio.meincongstar.features.options.classic.OptionCategoriesPresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class OptionsActivity extends ActivityWithNavigationDrawer {

  @Inject OptionCategoriesPresenter optionCategoriesPresenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A null state means a first creation rather than a restore after recreation, so the checkout
    // reset is skipped when the activity is restored.
    if (savedInstanceState == null) {
      optionCategoriesPresenter.resetCheckout();
    }
  }

  @Override protected int getNavigationDrawerItemId() {
    return R.id.drawer_item_options;
  }

  @Override protected int getLayoutId() {
    return R.layout.options; // ui is described in this layout
  }

  @Override protected int getToolbarId() {
    return R.id.options_toolbar;
  }
}
