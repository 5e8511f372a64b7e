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
 * Binding of the booked_option_detail_view layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/booked_option_detail_view_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class BookedOptionDetailViewBinding extends ViewsOnlyBinding {

  public BookedOptionDetailViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static BookedOptionDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.booked_option_detail_view, null, false);
  }

  @NonNull
  public static BookedOptionDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.booked_option_detail_view, parent, attachToParent);
  }
}
