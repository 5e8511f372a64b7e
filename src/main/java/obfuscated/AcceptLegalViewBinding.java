package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel;

/**
 * Binding of the accept_legal_view layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/accept_legal_view_0") and binds only the
 * two switches to its view model; the screen fills the other views itself.
 */
public class AcceptLegalViewBinding extends ViewsOnlyBinding {

  /** The data-binding id of the viewmodel variable. */
  private static final int VARIABLE_VIEWMODEL = 11;

  @Nullable
  protected AcceptLegalViewModel mViewmodel;

  public AcceptLegalViewBinding(DataBindingComponent bindingComponent, View[] views) {
    super(bindingComponent, views[0]);
    views[0].setTag(null);
    setRootTag(views);
    bindSwitch(views[0], R.id.accept_legal_view_terms_and_privacy_switch, true);
    bindSwitch(views[0], R.id.accept_legal_view_withdrawal_hint_switch, false);
  }

  /** The switch's state goes to the view model's field (two-way, as its form fields are kept). */
  @SuppressWarnings("unchecked")
  private void bindSwitch(View root, int id, boolean termsAndPrivacy) {
    ((CompoundButton) root.findViewById(id)).setOnCheckedChangeListener((button, checked) -> {
      if (mViewmodel != null) {
        Object field = termsAndPrivacy ? mViewmodel.getAcceptTermsAndPrivacy() : mViewmodel.getAcceptWithdrawal();
        ((LiveDataFormField<Boolean>) field).getSource().setValue(checked);
      }
    });
  }

  @NonNull
  public static AcceptLegalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.accept_legal_view, null, false);
  }

  @NonNull
  public static AcceptLegalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.accept_legal_view, parent, attachToParent);
  }

  public void setViewmodel(@Nullable AcceptLegalViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEWMODEL);
    requestRebind();
  }

  @Nullable
  public AcceptLegalViewModel getViewmodel() {
    return mViewmodel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEWMODEL) {
      setViewmodel((AcceptLegalViewModel) variable);
      return true;
    }
    return false;
  }
}
