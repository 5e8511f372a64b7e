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

/**
 * Binding of the product_change_total_price_step layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/product_change_total_price_step_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ProductChangeTotalPriceStepBinding extends ViewsOnlyBinding {

  @NonNull
  public final TextView textView;

  public ProductChangeTotalPriceStepBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
    super(bindingComponent, root);
    this.textView = textView;
  }

  @NonNull
  public static ProductChangeTotalPriceStepBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_total_price_step, null, false);
  }

  @NonNull
  public static ProductChangeTotalPriceStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_total_price_step, parent, attachToParent);
  }
}
