/*
 * Base type of the login screen's binding: a concrete subclass passes the already found views to
 * the protected constructor and defines setViewModel, while this class keeps the views as final
 * fields, exposes the current view model and offers inflate and bind helpers that go through
 * DataBindingUtil, so callers obtain an instance from those helpers rather than by construction.
 */
package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.login.LoginViewModel;

/**
 * Holds the views of the login screen (layout activity_login) and the bound LoginViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewLogoWrapper;

  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final TextView loginPrivacyButton;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout textInputLayoutUsername;

  @NonNull
  public final TextView statusText;

  /**
   * Written through the subclass's setViewModel and returned unchanged by getViewModel.
   */
  @Bindable
  protected LoginViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks; the views arrive already resolved and are stored without checks.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewLogoWrapper, ConstraintLayout loginContainer, Button primaryButton,
      Button secondaryButton, EditText editTextPassword, TextView loginPrivacyButton,
      EditText editTextUsername, TextInputLayout textInputLayoutPassword,
      TextInputLayout textInputLayoutUsername, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewLogoWrapper = imageViewLogoWrapper;
    this.loginContainer = loginContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.editTextPassword = editTextPassword;
    this.loginPrivacyButton = loginPrivacyButton;
    this.editTextUsername = editTextUsername;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textInputLayoutUsername = textInputLayoutUsername;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to the given parent; with false the parent
   * is only used to produce the root's layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false);
  }

  /**
   * The view must be the root of an inflated activity_login, since DataBindingUtil identifies the
   * layout from it; the generic result is typed as ActivityLoginBinding, so a binding of another
   * layout fails here with ClassCastException.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
