/*
 * Shows one BucketData as a pager page. setVariable stores the item for variable id 1 and requests
 * a rebind, and executeBindings copies its title, colours, icon and description into the views. A
 * reused page takes a new item the same way, because each bind overwrites every one of these
 * properties.
 */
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
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld;

/**
 * Binding of the product_change_order_status_view_pager_item layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_order_status_view_pager_item_0") and shows the
 * [ProductChangeOrderStatusViewModelOld.BucketData] that the pager's ViewBindingPagerAdapter sets as variable 1.
 */
public class ProductChangeOrderStatusViewPagerItemBinding extends FlagsBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView firstText;

  @Nullable
  protected ProductChangeOrderStatusViewModelOld.BucketData mItem;

  public ProductChangeOrderStatusViewPagerItemBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, TextView secondText, ImageView iconView, TextView firstText) {
    super(bindingComponent, root, 0, 0x1L);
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 1 is accepted and other ids return false. A value of another type under id
    // 1 fails the cast with a ClassCastException.
    if (variableId != 1) {
      return false;
    }
    mItem = (ProductChangeOrderStatusViewModelOld.BucketData) variable;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
    ProductChangeOrderStatusViewModelOld.BucketData item = mItem;
    // A null item leaves the views as the previous bind set them, since nothing is cleared.
    if (item == null) {
      return;
    }
    firstText.setText(item.getTitle());
    // The title's background and text colours come from the item as colour ints, so each page can
    // colour its heading differently.
    firstText.setBackgroundColor(item.getTitleBgColor());
    firstText.setTextColor(item.getTextColor());
    iconView.setImageDrawable(item.getIcon());
    // Descriptions built with formatBoldText or resources.getText in
    // ProductChangeOrderConfirmationViewModelOld reach this setText as they are.
    secondText.setText(item.getDescription());
  }
}
