/*
 * Holds the views of the order status screen: a pager with its circle indicator, two texts, a
 * toolbar and the content and root layouts. It also has two public fields that the constructor
 * leaves null. ProductChangeOrderStatusCallback reaches pageIndicator, viewPager and viewModel
 * through this binding, so all three must be in place before the pager reports a page change.
 */
package obfuscated;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.CircleIndicator;
import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;

/**
 * Binding of the product_change_order_status layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_order_status_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeOrderStatusBinding extends ViewsOnlyBinding {

  /** The layout has no views that are found by id only. */
  public static final SparseIntArray viewsWithIds = null;

  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final CircleIndicator pageIndicator;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final WrapContentViewPager viewPager;
  @NonNull
  public final LinearLayout rootLayout;
  /**
   * ProductChangeOrderStatusCallback's constructor links pageIndicator to viewPager, so it can
   * only be built once this binding's constructor has assigned both views.
   */
  public ProductChangeOrderStatusCallback callback;
  /**
   * ProductChangeOrderStatusCallback.onChange writes the pager's current item into this view
   * model's stateFlow, so this field must be non-null before the first page change.
   */
  public de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld viewModel;

  public ProductChangeOrderStatusBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout contentLayout, CircleIndicator pageIndicator, TextView secondText, TextView firstText, Toolbar toolbar, WrapContentViewPager viewPager, LinearLayout rootLayout) {
    super(bindingComponent, root);
    this.contentLayout = contentLayout;
    this.pageIndicator = pageIndicator;
    this.secondText = secondText;
    this.firstText = firstText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.rootLayout = rootLayout;
  }

  /**
   * With a null parent the root's layout params from the layout file are not resolved against a
   * container; use the three-argument overload when there is one.
   */
  @NonNull
  public static ProductChangeOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_order_status, null, false);
  }

  @NonNull
  public static ProductChangeOrderStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_order_status, parent, attachToParent);
  }
}
