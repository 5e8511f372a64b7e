package de.talvovio.meincongstar.features.changepassword;

import de.talvovio.meincongstar.features.main.BaseActivity;

/**
 * Operations the presenter calls on the change-password screen: user name display, per-field and
 * general error messages, clearing the password inputs, progress and input state, and access to
 * the hosting activity.
 */
public interface ChangePasswordView {

        void showUserName(String userName);

        void showOldPasswordError(String error);

        void clearPasswordFields();

        void showGenericError();

    BaseActivity getActivity();

    void showPersistentError(String error);

    void showTechnicalError(String error);

    void showError(boolean isVisible, String error);

    void setProgressVisible(boolean isVisible);

    void showUserNameError();

    void showSuccess();

    void setInputsEnabled(boolean state);

    void showNewPasswordError(String error);
}
