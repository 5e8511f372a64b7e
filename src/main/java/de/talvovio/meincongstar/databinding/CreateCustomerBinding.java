/*
 * Declares the typed view holder for the create-customer form. It exposes twelve views as final
 * fields: the name, address, birth date and email inputs, the gender radio group with its two
 * buttons, and the submit button. It also keeps a bindable view-model slot for a concrete
 * subclass. The protected constructor receives the located views, forwards the binding component,
 * root and observed-field count to the base class, and assigns the exposed fields.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.activatesim.createcustomer.CreateCustomerViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class CreateCustomerBinding extends ViewDataBinding {
  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final EditText streetInput;

  @NonNull
  public final EditText houseNumberInput;

  @NonNull
  public final EditText postalCodeInput;

  @NonNull
  public final EditText cityInput;

  /**
   * Holds the two radio buttons exposed below, so code can read the checked choice from the group
   * or reach a button directly.
   */
  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final AppCompatRadioButton maleRadioButton;

  @NonNull
  public final AppCompatRadioButton femaleRadioButton;

  @NonNull
  public final EditText birthDateInput;

  @NonNull
  public final EditText emailInput;

  /**
   * Holds the model passed to setViewModel under the name mViewModel, which subclass code must
   * use; it may be null.
   */
  @Bindable
  protected CreateCustomerViewModel mViewModel;

  /**
   * Parameters are matched by position, so their order must stay in step with the order in which
   * the subclass passes the located views.
   */
  protected CreateCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout firstNameInputLayout, EditText firstNameInput, Button submitButton,
      TextInputLayout lastNameInputLayout, EditText lastNameInput, TextView lastNameErrorInfo,
      TextInputLayout streetInputLayout, EditText streetInput, TextInputLayout houseNumberInputLayout,
      EditText houseNumberInput, TextView houseNumberErrorInfo,
      TextInputLayout postalCodeInputLayout, EditText postalCodeInput,
      InfoTextView postalCodeErrorInfo, TextInputLayout cityInputLayout, EditText cityInput,
      InfoTextView cityErrorInfo, RadioGroup genderGroup, TextView genderErrorInfo,
      AppCompatRadioButton maleRadioButton, AppCompatRadioButton femaleRadioButton,
      ScrollView customerContainer, TextInputLayout birthDateInputLayout, EditText birthDateInput,
      Toolbar customerToolbar, TextInputLayout emailInputLayout, EditText emailInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstNameInput = firstNameInput;
    this.submitButton = submitButton;
    this.lastNameInput = lastNameInput;
    this.streetInput = streetInput;
    this.houseNumberInput = houseNumberInput;
    this.postalCodeInput = postalCodeInput;
    this.cityInput = cityInput;
    this.genderGroup = genderGroup;
    this.maleRadioButton = maleRadioButton;
    this.femaleRadioButton = femaleRadioButton;
    this.birthDateInput = birthDateInput;
    this.emailInput = emailInput;
  }

  /**
   * Abstract, so the concrete binding decides how a new view model is stored and when a rebind is
   * scheduled.
   */
  public abstract void setViewModel(@Nullable CreateCustomerViewModel viewModel);
}
