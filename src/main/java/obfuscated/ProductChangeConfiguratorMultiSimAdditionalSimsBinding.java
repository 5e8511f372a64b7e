package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the product_change_configurator_multi_sim_additional_sims layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_configurator_multi_sim_additional_sims_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeConfiguratorMultiSimAdditionalSimsBinding extends ViewsOnlyBinding {

  public ProductChangeConfiguratorMultiSimAdditionalSimsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static ProductChangeConfiguratorMultiSimAdditionalSimsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_multi_sim_additional_sims, null, false);
  }

  @NonNull
  public static ProductChangeConfiguratorMultiSimAdditionalSimsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_multi_sim_additional_sims, parent, attachToParent);
  }
}
