package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.network.mars.topup.TopUpRequest;
import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel;

/**
 * Binding of the topup_direct_debit layout for the current direct-debit screen, in the form of
 * LoginBinding: it keeps the views the screen uses and binds no expressions. The layout's tag is
 * bound to the older TopupDirectDebitBindingImpl by the mappers, so this binding is built from the
 * inflated view directly.
 */
public class TopUpDirectDebitBinding extends ViewsOnlyBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar topupDirectDebitToolbar;

  @Bindable
  protected TopUpDirectDebitViewModel mViewModel;

  public TopUpDirectDebitBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.topupDirectDebitToolbar = root.findViewById(R.id.topup_direct_debit_toolbar);
    bindAmount(root, R.id.top_up_direct_debit_fifteen, TopUpRequest.Amount.FIFTEEN);
    bindAmount(root, R.id.top_up_direct_debit_thirty, TopUpRequest.Amount.THIRTY);
    bindAmount(root, R.id.top_up_direct_debit_fifty, TopUpRequest.Amount.FIFTY);
    setRootTag(root);
  }

  private void bindAmount(View root, int id, TopUpRequest.Amount amount) {
    root.findViewById(id).setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.startDirectDebit(amount);
    });
  }

  @NonNull
  public static TopUpDirectDebitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpDirectDebitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topup_direct_debit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TopUpDirectDebitBinding(null, root);
  }

  public void setViewModel(@Nullable TopUpDirectDebitViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public TopUpDirectDebitViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((TopUpDirectDebitViewModel) variable);
      return true;
    }
    return false;
  }
}
