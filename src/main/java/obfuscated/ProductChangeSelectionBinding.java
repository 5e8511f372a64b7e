/*
 * Holds the views of the tariff selection screen: a tab row, a pager with a circle indicator, a
 * toolbar, a title and label, four icon and text pairs, a note and a divider. The constructor
 * leaves the two public listener fields null. ProductChangeSelectionTabListener and
 * ProductChangeSelectionPageListener register themselves on tabLayout and viewPager through this
 * binding, so they can only be built after construction.
 */
package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.tabs.TabLayout;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.CircleIndicator;
import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;

/**
 * Binding of the product_change_selection layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_selection_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeSelectionBinding extends ViewsOnlyBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final CircleIndicator pageIndicator;
  @NonNull
  public final ImageView thirdIcon;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final ImageView fourthIcon;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final View divider;
  @NonNull
  public final ImageView secondIcon;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final ImageView firstIcon;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView noteText;
  /**
   * The two listeners match tab positions one to one with the pager's page positions. getTabAt
   * returns null for a page that has no tab, and the page listener then selects nothing.
   */
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final WrapContentViewPager viewPager;
  /**
   * Selects the tab at the swiped-to position; its isSelected check skips tab.select when the tab
   * already matches.
   */
  public ProductChangeSelectionPageListener pageListener;
  /**
   * Moves the pager to the selected tab and links the indicator to the pager. Its getCurrentItem
   * check and the page listener's isSelected check stop the two from calling each other in a loop.
   * For example, a tap on tab 2 sets page 2, whose onPageSelected finds tab 2 already selected and
   * does nothing.
   */
  public ProductChangeSelectionTabListener tabListener;

  public ProductChangeSelectionBinding(DataBindingComponent bindingComponent, View root, CircleIndicator pageIndicator, ImageView thirdIcon, TextView thirdText, TextView fourthText, ImageView fourthIcon, TextView titleText, TextView labelText, View divider, ImageView secondIcon, TextView secondText, ImageView firstIcon, TextView firstText, TextView noteText, TabLayout tabLayout, Toolbar toolbar, LinearLayout rootLayout, WrapContentViewPager viewPager) {
    super(bindingComponent, root);
    this.pageIndicator = pageIndicator;
    this.thirdIcon = thirdIcon;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fourthIcon = fourthIcon;
    this.titleText = titleText;
    this.labelText = labelText;
    this.divider = divider;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.noteText = noteText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ProductChangeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_selection, null, false);
  }

  @NonNull
  public static ProductChangeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_selection, parent, attachToParent);
  }
}
