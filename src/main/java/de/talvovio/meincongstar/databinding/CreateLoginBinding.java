/*
 * Declares the binding for a login-creation form tied to a CreateLoginViewModel. It exposes the
 * submit button, the live rule-validation view and the username and password inputs as public
 * fields for the code that drives the form.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.activatesim.createlogin.CreateLoginViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView;

public abstract class CreateLoginBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button submitButton;
    @NonNull
    public final InputRulesLiveValidationView liveValidationView;
    @NonNull
    public final EditText passwordField;
    @NonNull
    public final EditText usernameField;
    // variables
    @Bindable
    protected CreateLoginViewModel viewModel;

    /**
     * The constructor receives ten views but keeps four of them as fields. createLoginButton
     * becomes submitButton, createLoginInfoText becomes liveValidationView, and the two input
     * EditTexts become usernameField and passwordField, while _localFieldCount is passed through
     * to ViewDataBinding unchanged.
     */
    protected CreateLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button createLoginButton
        , TextView createLoginHintText
        , TextView createLoginHintTitle
        , InputRulesLiveValidationView createLoginInfoText
        , TextInputLayout createLoginPasswordContainer
        , EditText createLoginPasswordInput
        , ScrollView createLoginScrollView
        , Toolbar createLoginToolbar
        , TextInputLayout createLoginUsernameContainer
        , EditText createLoginUsernameInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = createLoginButton;
        this.liveValidationView = createLoginInfoText;
        this.passwordField = createLoginPasswordInput;
        this.usernameField = createLoginUsernameInput;
    }
    public abstract void setViewModel(@Nullable CreateLoginViewModel viewModel);
}
