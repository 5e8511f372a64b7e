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
 * Binding of the promotion_iteration_description layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/promotion_iteration_description_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class PromotionIterationDescriptionBinding extends ViewsOnlyBinding {

  @NonNull
  public final TextView textView;

  public PromotionIterationDescriptionBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
    super(bindingComponent, root);
    this.textView = textView;
  }

  @NonNull
  public static PromotionIterationDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.promotion_iteration_description, null, false);
  }

  @NonNull
  public static PromotionIterationDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.promotion_iteration_description, parent, attachToParent);
  }
}
