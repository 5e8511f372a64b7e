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
 * Binding of the data_binding_variables layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/data_binding_variables_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class DataBindingVariablesBinding extends ViewsOnlyBinding {

  public DataBindingVariablesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static DataBindingVariablesBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.data_binding_variables, null, false);
  }

  @NonNull
  public static DataBindingVariablesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.data_binding_variables, parent, attachToParent);
  }
}
