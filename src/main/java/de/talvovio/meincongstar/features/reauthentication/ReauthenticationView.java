/*
 * Callbacks ReauthenticationPresenter drives: errors, progress, activity access for credential
 * storage, and closing.
 */
package de.talvovio.meincongstar.features.reauthentication;

import de.talvovio.meincongstar.features.main.BaseActivity;

public interface ReauthenticationView {

	void showValidationError();

	void showErrorDialog();

	void showProgress(boolean show);

	BaseActivity getActivity();

	void finish();
}
