package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the product_change_order_status_view_pager_item layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_order_status_view_pager_item_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeOrderStatusViewPagerItemBinding extends ViewsOnlyBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView firstText;

  public ProductChangeOrderStatusViewPagerItemBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, TextView secondText, ImageView iconView, TextView firstText) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
    this.secondText = secondText;
    this.iconView = iconView;
    this.firstText = firstText;
  }

  @NonNull
  public static ProductChangeOrderStatusViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_order_status_view_pager_item, null, false);
  }

  @NonNull
  public static ProductChangeOrderStatusViewPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_order_status_view_pager_item, parent, attachToParent);
  }
}
