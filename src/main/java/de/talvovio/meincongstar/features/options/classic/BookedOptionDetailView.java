/*
 * Contract that BookedOptionDetailPresenter uses to drive the booked option screen: setters for
 * the option's name, status, dates and info text, toggles for loading, busy and the cancel button,
 * and callbacks for the confirmation, success, error and retry steps of a cancellation.
 */
package de.talvovio.meincongstar.features.options.classic;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.talvovio.meincongstar.shared.database.BookedOption;

import org.threeten.bp.LocalDate;

public interface BookedOptionDetailView {
    void setCancelEnabled(boolean isEnabled);
    void setBookedSince(LocalDate bookedSince);
    void showCancelConfirmation(final BookedOption option);
    void setStatus(@DrawableRes int statusDrawable, @StringRes int statusName);
    void onCancelFinished(int optionId);
    void showCancelSuccess(String optionName);
    void setEarliestChangeDate(LocalDate earliestChangedDate);
    void showCancelError();
    void setLoading(boolean loading);
    void showCancelRetry(int optionId);
    void setBusy(boolean isBusy);
    void setOptionName(String name);
    void setInfoText(@StringRes int infoTextId, @Nullable LocalDate earliestDateToChange);
}
