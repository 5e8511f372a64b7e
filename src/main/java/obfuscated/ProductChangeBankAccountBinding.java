/*
 * Abstract data-binding class for the bank-account screen of a product change. The constructor
 * receives every bound view and passes the binding component and root to ViewDataBinding. inflate
 * builds an instance from the product_change_bank_account layout. Concrete subclasses implement
 * setViewModel, while getViewModel returns the protected viewModel field. The SEPA title is not
 * stored as a field but is looked up in the root on each request.
 */
package obfuscated;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;

import de.talvovio.ja.R;

import de.talvovio.meincongstar.features.productchange.bankaccount.ProductChangeBankAccountViewModel;

public abstract class ProductChangeBankAccountBinding extends ViewDataBinding {
  public static final int STABLE_FLAGS;
  public final TextView bankNameText;
  public final ImageView bankLogo;
  public final TextView bankTitleText;
  public final RelativeLayout contentLayout;
  public final TextInputLayout ibanInputLayout;
  public final EditText accountNumberInput;
  public final Button submitButton;
  public final TextView hintText;
  public final TextView errorText;
  public final SwitchCompat saveSwitch;
  public final Toolbar toolbar;
  /**
   * Null until a subclass assigns it; getViewModel returns it as stored.
   */
  protected ProductChangeBankAccountViewModel viewModel;

  static {
    STABLE_FLAGS = 0;
  }

  public ProductChangeBankAccountBinding(
      Object _bindingComponent,
      View _root,
      TextView bankNameText,
      ImageView bankLogo,
      TextView bankTitleText,
      RelativeLayout contentLayout,
      TextInputLayout ibanInputLayout,
      EditText accountNumberInput,
      Button submitButton,
      TextView hintText,
      TextView errorText,
      SwitchCompat saveSwitch,
      Toolbar toolbar
  ) {
    // The 8 is the local field count passed to ViewDataBinding's constructor.
    super(_bindingComponent, _root, 8);
    this.bankNameText = bankNameText;
    this.bankLogo = bankLogo;
    this.bankTitleText = bankTitleText;
    this.contentLayout = contentLayout;
    this.ibanInputLayout = ibanInputLayout;
    this.accountNumberInput = accountNumberInput;
    this.submitButton = submitButton;
    this.hintText = hintText;
    this.errorText = errorText;
    this.saveSwitch = saveSwitch;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ProductChangeBankAccountViewModel viewModel);

  public ProductChangeBankAccountViewModel getViewModel() {
    return viewModel;
  }

  public static ProductChangeBankAccountBinding inflate(LayoutInflater inflater) {
    // There is no parent and attachToParent is false, so the caller must attach the returned root
    // itself. DataBindingUtil supplies the concrete subclass for this layout.
    return DataBindingUtil.inflate(inflater, R.layout.product_change_bank_account, null, false);
  }

  /** The toolbar, under the name the screen reads it by. */
  public Toolbar getProductChangeBankAccountToolbar() {
    return toolbar;
  }

  /** The SEPA mandate title, a view found by its id only; the screen fills its text. */
  public TextView getProductChangeBankAccountSepaTitle() {
    // Searches the view tree on every call and returns null when the root has no view with that
    // id.
    return getRoot().findViewById(R.id.product_change_bank_account_sepa_title);
  }
}
