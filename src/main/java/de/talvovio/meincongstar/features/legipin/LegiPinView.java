/*
 * Callbacks the presenter uses to drive the LegiPIN screen; finish matches Activity.finish, so the
 * activity gets it by inheritance.
 */
package de.talvovio.meincongstar.features.legipin;

public interface LegiPinView {
    void showLegiPin(String value);

    void showPinChanged();

    void showSaveError();

    void showProgress(boolean show);

    void showLoadError();

    void finish();

    void setDataLocked(boolean locked);

    void showInputError(String errorMessage);

    void setAttentionVisible(boolean visible);

    void setInputVisible(boolean visible);

    void setEditing(boolean editing);

    void setContentVisible(boolean visible);
}
