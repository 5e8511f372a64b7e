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
 * Binding of the list_item_avatar_preset layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/list_item_avatar_preset_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class ListItemAvatarPresetBinding extends ViewsOnlyBinding {

  public ListItemAvatarPresetBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static ListItemAvatarPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_avatar_preset, null, false);
  }

  @NonNull
  public static ListItemAvatarPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_avatar_preset, parent, attachToParent);
  }
}
