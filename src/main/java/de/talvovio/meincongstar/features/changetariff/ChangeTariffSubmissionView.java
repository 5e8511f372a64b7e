/*
 * Callbacks a screen implements to show submission progress and to receive the success summary or
 * the error.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;

public interface ChangeTariffSubmissionView {
  Context getContext();

  void showProgress(boolean shouldShow);

  void onSubmissionSuccess(ChangeTariffSummary changeTariffResult);

  void onSubmissionError(MarsChangeTariffError error);
}
