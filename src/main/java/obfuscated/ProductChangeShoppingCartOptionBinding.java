package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Binding of the product_change_shopping_cart_option layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_shopping_cart_option_0"); its list item shows the
 * option's name with its promotion texts below.
 */
public class ProductChangeShoppingCartOptionBinding extends ViewsOnlyBinding {

  public ProductChangeShoppingCartOptionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    ShoppingCartOptionViewModel option = (ShoppingCartOptionViewModel) variable;
    List<String> lines = new ArrayList<>(option.getDiscountTexts());
    lines.add(0, option.getName());
    ((TextView) getRoot()).setText(String.join("\n", lines));
    return true;
  }

  @NonNull
  public static ProductChangeShoppingCartOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_shopping_cart_option, null, false);
  }

  @NonNull
  public static ProductChangeShoppingCartOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_shopping_cart_option, parent, attachToParent);
  }
}
