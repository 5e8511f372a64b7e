/*
 * Connects the topup_success layout to a TopUpSuccessViewModel. The constructor looks up the
 * button and toolbar once. setViewModel stores the model, raises the dirty flag, notifies
 * observers and asks for a rebind, after which executeBindings writes the model's description,
 * subline and direct debit hint visibility into the views. Both inflate methods go through
 * DataBindingUtil, so the binding comes back from the app's mapper.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;
import obfuscated.TopUpSuccessViewModel;

/**
 * Binding of the topup_success layout, in the form of LoginBinding: it keeps the views the screen
 * uses (the app's DataBinderMapperImpl builds it for the tag "layout/topup_success_0") and shows
 * the view model's texts and direct debit hint.
 */
public class TopupSuccessBinding extends ViewsOnlyBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Button topupSuccessButton;
  @NonNull
  public final Toolbar topupSuccessToolbar;

  @Bindable
  protected TopUpSuccessViewModel mViewModel;

  public TopupSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.topupSuccessButton = root.findViewById(R.id.topup_success_button);
    this.topupSuccessToolbar = root.findViewById(R.id.topup_success_toolbar);
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
    // The base call clears the dirty flags first; with a null model the views keep whatever they
    // showed before.
    super.executeBindings();
    if (mViewModel != null) {
      ((TextView) getRoot().findViewById(R.id.topup_success_description)).setText(mViewModel.getDescription());
      ((TextView) getRoot().findViewById(R.id.topup_success_subline)).setText(mViewModel.getSubline());
      // GONE rather than INVISIBLE, so a hidden hint leaves no gap in the layout.
      getRoot().findViewById(R.id.topup_success_direct_debit_hint).setVisibility(mViewModel.getShowDirectDebitHint() ? View.VISIBLE : View.GONE);
    }
  }

  @NonNull
  public static TopupSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.topup_success, null, false);
  }

  @NonNull
  public static TopupSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.topup_success, parent, attachToParent);
  }

  public void setViewModel(@Nullable TopUpSuccessViewModel viewModel) {
    this.mViewModel = viewModel;
    // The lock is on the binding itself, the same lock the base class takes when it clears the
    // flags.
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public TopUpSuccessViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, which tells the caller this layout has no such variable.
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((TopUpSuccessViewModel) variable);
      return true;
    }
    return false;
  }
}
