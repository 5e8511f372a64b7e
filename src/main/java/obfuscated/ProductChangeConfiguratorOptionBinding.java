package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.productchange.model.ProductOffer;

/**
 * Binding of the product_change_configurator_option layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_configurator_option_0"); its list item, a
 * bookable option, gives the check box its name.
 */
public class ProductChangeConfiguratorOptionBinding extends ViewsOnlyBinding {

  public ProductChangeConfiguratorOptionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    ((CheckBox) getRoot()).setText(((ProductOffer.OptionGroup.BookableOption) variable).getName());
    return true;
  }

  @NonNull
  public static ProductChangeConfiguratorOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_option, null, false);
  }

  @NonNull
  public static ProductChangeConfiguratorOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_configurator_option, parent, attachToParent);
  }
}
