/*
 * Declares the binding base for the cash-code top-up screen. It holds the bindable
 * TopUpCashCodeViewModel in mModel and exposes the progress bar, content layout, submit and cancel
 * buttons, cash-code input and a wrapper layout to the implementation, which supplies setModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.topup.cashcode.TopUpCashCodeViewModel;

public abstract class TopupCashcodeBinding extends ViewDataBinding {
  @Bindable
  protected TopUpCashCodeViewModel mModel;

  protected TopupCashcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, LinearLayout topupCashCodeContentLayout,
      Button topupCashCodeSubmit, EditText topupCashcodeInput,
      TextInputLayout topupCashcodeInputLayout, TextView topupCashcodeInputLayoutLabel,
      Button topupCancel, LinearLayout wrapper, TextView wrapperDescription) {
    // Six of the nine passed views are kept. inputLayout receives the LinearLayout parameter
    // wrapper, not the TextInputLayout, and the input label is not stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.contentLayout = topupCashCodeContentLayout;
    this.submitButton = topupCashCodeSubmit;
    this.cashCodeInput = topupCashcodeInput;
    this.cancelButton = topupCancel;
    this.inputLayout = wrapper;
  }

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText cashCodeInput;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout inputLayout;

  public abstract void setModel(@Nullable TopUpCashCodeViewModel model);

}
