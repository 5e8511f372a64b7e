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
 * Binding of the product_change_product_bullet layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_product_bullet_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeProductBulletBinding extends ViewsOnlyBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView textView;

  public ProductChangeProductBulletBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, ImageView iconView, TextView textView) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.textView = textView;
  }

  @NonNull
  public static ProductChangeProductBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_product_bullet, null, false);
  }

  @NonNull
  public static ProductChangeProductBulletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_product_bullet, parent, attachToParent);
  }
}
