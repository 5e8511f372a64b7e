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
 * Binding of the product_change_configurator_product_bullet layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_configurator_product_bullet_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeConfiguratorProductBulletBinding extends ViewsOnlyBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView textView;
  @NonNull
  public final ImageView iconView;

  public ProductChangeConfiguratorProductBulletBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, TextView textView, ImageView iconView) {
    super(bindingComponent, root);
    this.rootLayout = rootLayout;
    this.textView = textView;
    this.iconView = iconView;
  }

  @NonNull
  public static ProductChangeConfiguratorProductBulletBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_product_bullet, null, false);
  }

  @NonNull
  public static ProductChangeConfiguratorProductBulletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_product_bullet, parent, attachToParent);
  }
}
