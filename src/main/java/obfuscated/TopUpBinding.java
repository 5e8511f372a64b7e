package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceView;
import de.talvovio.meincongstar.features.topup.TopUpViewModel;

/**
 * Binding of the topup layout for the current top-up screen, in the form of LoginBinding: it keeps the
 * views the screen uses and sends the clicks on the balance and cash code rows to the view model. The layout's tag is bound to the older
 * TopupBindingImpl by the mappers, so this binding is built from the inflated view directly.
 */
public class TopUpBinding extends ViewsOnlyBinding {
  /** The data-binding id of the viewModel variable. */
  private static final int VARIABLE_VIEW_MODEL = 10;

  @NonNull
  public final Toolbar topUpToolbar;
  @NonNull
  public final PrepaidBalanceView topUpOptions;
  @NonNull
  public final LinearLayout topUpContent;

  @Bindable
  protected TopUpViewModel mViewModel;

  public TopUpBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    this.topUpToolbar = root.findViewById(R.id.topup_toolbar);
    this.topUpOptions = root.findViewById(R.id.top_up_prepaid_balance);
    this.topUpContent = root.findViewById(R.id.topup_view);
    setRootTag(root);
    // The balance row leads on as the top-up link with type TOPUP_DIRECT_DEBIT does, the cash code row to the cash code.
    ((View) topUpOptions.getParent()).setOnClickListener(view -> {
      if (mViewModel != null) {
        mViewModel.tryToStartDirectDebit();
      }
    });
    ((View) root.findViewById(R.id.top_up_cash_code_title).getParent()).setOnClickListener(view -> {
      if (mViewModel != null) {
        mViewModel.onCashCodeClick();
      }
    });
  }

  @NonNull
  public static TopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new TopUpBinding(null, root);
  }

  public void setViewModel(@Nullable TopUpViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEW_MODEL);
    requestRebind();
  }

  @Nullable
  public TopUpViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEW_MODEL) {
      setViewModel((TopUpViewModel) variable);
      return true;
    }
    return false;
  }
}
