package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the legal layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/legal_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class LegalBinding extends ViewsOnlyBinding {

  /** The list of legal links. */
  @NonNull
  public final RecyclerView legalUrls;
  @NonNull
  public final Toolbar legalToolbar;

  public LegalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.legalUrls = root.findViewById(R.id.legal_urls);
    this.legalToolbar = root.findViewById(R.id.legal_toolbar);
  }

  @NonNull
  public static LegalBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.legal, null, false);
  }

  @NonNull
  public static LegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.legal, parent, attachToParent);
  }
}
