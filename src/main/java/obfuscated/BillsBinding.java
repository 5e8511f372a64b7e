package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the bills layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/bills_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class BillsBinding extends ViewsOnlyBinding {

  @NonNull
  public final ComposeView composeView;

  public BillsBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView) {
    super(bindingComponent, root);
    this.composeView = composeView;
  }

  @NonNull
  public static BillsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.bills, null, false);
  }

  @NonNull
  public static BillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.bills, parent, attachToParent);
  }
}
