/*
 * Submits one tariff change for a phone number and reports the outcome to the submission view.
 * submit shows progress and builds a ChangeTariffRequest from the chosen product, the IBAN, the
 * option ids and the discount ids collected from the product price and the selected options. It
 * sends the request through the model and observes the result on the main thread, where both
 * success and failure hide the progress and notify the view. The returned Subscription lets the
 * caller cancel the pending request.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffRequest;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ChangeTariffRequestTrigger {
  private final ChangeTariffSubmissionView view;
  private final String phoneNumber;
  private final ChangeTariffData.Product product;
  private String iban;
  private final Set<String> optionIds;
  private final ContractType sourceProductType;
  private final Context context;

  private final ChangeTariffModel model;

  public ChangeTariffRequestTrigger(
      ChangeTariffSubmissionView view,
      String phoneNumber,
      ChangeTariffData.Product product,
      String iban,
      Set<String> optionIds,
      ContractType sourceProductType,
      ChangeTariffModel model) {
    this.view = view;
    this.phoneNumber = phoneNumber;
    this.product = product;
    this.iban = iban;
    this.optionIds = optionIds;
    this.sourceProductType = sourceProductType;
    this.context = view.getContext();
    this.model = model;
  }

  /**
   * Promotions with a null id are skipped, and the set removes duplicates.
   */
  private Set<Long> collectPromotionIds(ChangeTariffData.Price price) {
    Set<Long> promotionIds = new HashSet<>();
    for (ChangeTariffData.Promotion promotion : price.getPromotions()) {
      if (promotion.getId() != null) {
        promotionIds.add(promotion.getId());
      }
    }
    return promotionIds;
  }

  /**
   * Promotions of the base price are always included; those of an option are included only when
   * its id is among the selected optionIds. Example: price promotions {1, null} and a selected
   * option with {1, 2} give {1, 2}.
   */
  private Set<Long> collectDiscountIds() {
    Set<Long> discountIds = new HashSet<>();
    discountIds.addAll(collectPromotionIds(product.getPrice()));

    for (ChangeTariffData.OptionGroup optionGroup : product.getOptionGroups()) {
      for (ChangeTariffData.SubGroup subGroup : optionGroup.getSubGroups()) {
        for (ChangeTariffData.Option option : subGroup.getOptions()) {
          if (optionIds.contains(option.getId())) {
            discountIds.addAll(collectPromotionIds(option.getRecurringPrice()));
          }
        }
      }
    }
    return discountIds;
  }

  private void onFailure(Throwable throwable) {
    Timber.e(throwable, "failed to finish product change!");
    String errorMessage = context.getString(R.string.error_dialog_message);

    view.showProgress(false);

    // Any other throwable becomes a MarsChangeTariffError with the generic message and retry
    // disallowed. A MarsChangeTariffError without a message is rebuilt with the generic one,
    // keeping its cause and its retry flag.
    MarsChangeTariffError marsError = (throwable instanceof MarsChangeTariffError) ? (MarsChangeTariffError)throwable : new MarsChangeTariffError(errorMessage,false);

    if (marsError.getMessage() == null) {
      marsError =
          new MarsChangeTariffError(
              errorMessage, marsError.getCause(), marsError.isAllowRetry());
    }

    view.onSubmissionError(marsError);
  }

  private void onSuccess(ChangeTariffSummary summary) {
    view.showProgress(false);
    view.onSubmissionSuccess(summary);
  }

  public Subscription submit() {
    view.showProgress(true);

    ChangeTariffRequest request =
        ChangeTariffRequest.builder()
            .productId(product.getId())
            .iban(iban)
            .optionIds(optionIds)
            .discountIds(collectDiscountIds())
            .sourceProductType(sourceProductType)
            .targetProductType(product.getType())
            .build();

    return model
        .submitProductChange(phoneNumber, request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onSuccess, this::onFailure);
  }
}
