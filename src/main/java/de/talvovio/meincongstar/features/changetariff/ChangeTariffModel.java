/*
 * Application-wide singleton that talks to the MARS service for tariff changes.
 * loadChangeTariffData first asks whether a change is allowed and only then loads the target
 * product list. It combines that list with the customer's current service and contract and tracks
 * which product kinds came back. When a change is not allowed, it returns data marked as such,
 * with the server's result code, message and any successor contract. submitProductChange sends the
 * order, refreshes dependent models and stores an update hint time on success, and maps failures
 * to MarsChangeTariffError.
 */
package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffListResponse;
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffRequest;
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffResponse;
import de.talvovio.meincongstar.features.changetariff.mars.ChangeTariffStateResponse;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.messageboard.MessageBoardModel;
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.database.Contract;
import de.talvovio.meincongstar.shared.database.Service;
import de.talvovio.meincongstar.shared.network.MarsError;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.network.StandardErrorResponse;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.util.DateTimeUtils;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.Converter;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ApplicationScope
@Singleton
public class ChangeTariffModel {

  private final MarsService marsService;
  private final CustomerModel customerModel;
  private final ProposeRatingModel proposeRatingModel;
  /**
   * Turns the error body of an unsuccessful product change response into a StandardErrorResponse
   * carrying error text and reason.
   */
  private final Converter<ResponseBody, StandardErrorResponse> errorConverter;
  private final ViewAndEventTracking tracking;
  /**
   * Receives the update hint time after a successful order.
   */
  private final SystemDataStore dataStore;
  private final MessageBoardModel messageBoardModel;

  @Inject
  public ChangeTariffModel(MarsService marsService,
      CustomerModel customerModel,
      ProposeRatingModel proposeRatingModel, Converter<ResponseBody,
      StandardErrorResponse> errorConverter, SystemDataStore dataStore,
      ViewAndEventTracking tracking, MessageBoardModel messageBoardModel) {
    this.marsService = marsService;
    this.customerModel = customerModel;
    this.proposeRatingModel = proposeRatingModel;
    this.errorConverter = errorConverter;
    this.tracking = tracking;
    this.dataStore = dataStore;
    this.messageBoardModel = messageBoardModel;
  }

  /**
   * Load change tariff product list from MARS.
   */
  private Observable<ChangeTariffListResponse> fetchProductChangeList() {
    // Each wrapper carries either a transport error, which is passed on as is, or an HTTP
    // response. Non-2xx responses become a MarsError with a fixed message, and only a successful
    // response emits its body.
    return marsService.productChangeList()
        .subscribeOn(Schedulers.io())
        .flatMap(wrapper ->
            wrapper.isError() ? Observable.error(wrapper.error()) :
                wrapper.response().isSuccessful() ?
                    Observable.just(wrapper.response().body()) :
                    Observable.error(new MarsError("Unable to get product change list from MARS."))
        );
  }

  /**
   * Check if change tariff is allowed with the current contract.
   */
  private Observable<ChangeTariffStateResponse> fetchProductChangeState() {
    // Same three-way unwrapping as fetchProductChangeList, for the endpoint that decides whether
    // the product list is loaded at all.
    return marsService.productChangeState()
        .subscribeOn(Schedulers.io())
        .flatMap(wrapper ->
            wrapper.isError() ? Observable.error(wrapper.error()) :
                wrapper.response().isSuccessful() ?
                    Observable.just(wrapper.response().body()) :
                    Observable.error(new MarsError(
                        "Unable to get product change state from MARS."))
        );
  }

  private ChangeTariffData createTariffData(ChangeTariffListResponse listResponse,
      Service service,
      Contract contract) {
    // Converts the response into prepaid and postpaid product lists for the current service and
    // contract; the tracking below only reads those lists.
    ChangeTariffData tariffData = ChangeTariffResponseConverter.convertResponse(
        listResponse, service, contract);
    List<ChangeTariffData.Product> prepaidProducts = tariffData.getPrepaidProducts();
    List<ChangeTariffData.Product> postpaidProducts = tariffData.getPostpaidProducts();

    // send tracking parameters
    if (listResponse.hasOnlyHomespotProducts()) {
      tracking.trackEventWithValue(TrackedEvents.loadTargetProducts, "homespot");
    } else {
      final boolean hasPrepaidProducts = !prepaidProducts.isEmpty();
      final boolean hasPostpaidProducts = !postpaidProducts.isEmpty();

      if (hasPrepaidProducts && hasPostpaidProducts) {
        tracking.trackEventWithValue(
            TrackedEvents.loadTargetProducts, "bothPrepaidAndPostpaid");
      } else if (hasPrepaidProducts) {
        tracking.trackEventWithValue(TrackedEvents.loadTargetProducts, "onlyPrepaid");
      } else if (hasPostpaidProducts) {
        tracking.trackEventWithValue(TrackedEvents.loadTargetProducts, "onlyPostpaid");
      } else {
        tracking.trackEventWithValue(TrackedEvents.loadTargetProducts, "none");
      }
    }
    return tariffData;
  }

  /**
   * Handle change tariff state and optionally fetch change tariff product list.
   */
  private Observable<ChangeTariffData> handleProductChangeState(ChangeTariffStateResponse stateResponse) {
    if (stateResponse.isProductChangeAllowed()) {
      // fetch change tariff product list and return it as model object
      return Observable.zip(
          fetchProductChangeList(),
          customerModel.getServiceObservable().first(),
          customerModel.getContractObservable().first(),
          this::createTariffData
      );
    } else {
      // set tariff change not allowed
      ChangeTariffData.ChangeTariffDataBuilder builder = ChangeTariffData.newBuilder();
      builder.setTariffChangeAllowed(false);
      builder.setResultCode(stateResponse.getResultCode());
      builder.setResultMessage(stateResponse.getResultMessage());
      // The successor contract is optional. When present, its two dates are reformatted as German
      // date strings before being stored.
      if (stateResponse.getSuccessorContract() != null) {
        ChangeTariffData.SuccessorContract.SuccessorContractBuilder successorContractBuilder = ChangeTariffData.SuccessorContract.newBuilder();
        successorContractBuilder.setContractNo(stateResponse.getSuccessorContract().getNo());
        successorContractBuilder.setName(stateResponse.getSuccessorContract().getName());
        successorContractBuilder.setStartDateService(DateTimeUtils.formatGermanDate(stateResponse.getSuccessorContract().getStartDateService()));
        successorContractBuilder.setOrderDate(DateTimeUtils.formatGermanDate(stateResponse.getSuccessorContract().getOrderDate()));
        successorContractBuilder.setStatus(stateResponse.getSuccessorContract().getStatus());
        successorContractBuilder.setType(stateResponse.getSuccessorContract().getType());
        successorContractBuilder.setHomespot(stateResponse.getSuccessorContract().isHomespot());
        builder.setSuccessorContract(successorContractBuilder.build());
      }
      return Observable.just(builder.build());
    }
  }

  private void saveUpdateHintTime(int updateHintTimerMillis) {
    // Example: a timer of 60000 ms stores the moment one minute from now through
    // setChangeBankAccountPending.
    LocalDateTime startDate = LocalDateTime.now().plus(updateHintTimerMillis, ChronoUnit.MILLIS);
    dataStore.setChangeBankAccountPending(startDate);
  }

  public Observable<ChangeTariffSummary> submitProductChange(
      String contractNo, ChangeTariffRequest changeTariffRequest) {

    return marsService.productChange(contractNo, changeTariffRequest)
        .subscribeOn(Schedulers.io())
        .flatMap(wrapper -> {

          // Transport failures carry no server text. An IOException marks the error as network
          // related, and the throwable itself is tracked.
          if (wrapper.isError()) {
            Throwable throwable = wrapper.error();
            boolean isNetWorkError = throwable instanceof IOException;
            tracking.trackEventWithValue(TrackedEvents.orderErrorThrowable, throwable);

            return Observable.error(
                new MarsChangeTariffError(null, throwable, isNetWorkError));
          } else {

            // check HTTP status codes
            if (wrapper.response().isSuccessful()) {

              // clear hint count cache
              messageBoardModel.clearCache();

              // refresh proposerating state
              proposeRatingModel.refreshDueState();

              // Switches customerModel to its cache; this happens only after a successful order.
              customerModel.setUseCache(true);

              // return success
              ChangeTariffResponse tariffResponse = wrapper.response().body();
              ChangeTariffSummary.ChangeTariffSummaryBuilder changeTariffSummary = ChangeTariffSummary.newBuilder();
              changeTariffSummary.setMessage(tariffResponse.getMessage());
              ChangeTariffSummary summary = changeTariffSummary.build();

              // The server's update hint timer is stored before the summary is emitted, so the
              // time is already saved when a subscriber sees success.
              saveUpdateHintTime(tariffResponse.getUpdateHintTimer());
              return Observable.just(summary);
            } else {
              // unsuccessful -> check for retry on server error (5xx) and server error message
              // string
              boolean allowRetry = wrapper.response().code() >= 500 && wrapper.response().code() < 600;
              String errorText = null;
              // If the error body cannot be read, errorText stays null and the reason is tracked
              // as UNKNOWN. The retry flag is kept in either case.
              try {
                StandardErrorResponse error = errorConverter.convert(
                    wrapper.response().errorBody());
                errorText = error.getErrorText();
                tracking.trackEventWithValue(TrackedEvents.orderErrorReason,
                    error.getErrorReason());
              } catch (IOException e) {
                Timber.e(e,
                    "Unable to deserialize MARS error response for /productchage service!");
                tracking.trackEventWithValue(TrackedEvents.orderErrorReason, "UNKNOWN");
              }
              return Observable.error(
                  new MarsChangeTariffError(errorText, allowRetry));
            }
          }
        });
  }

  /**
   * Load change tariff data. Executed on IO scheduler.
   */
  public Observable<ChangeTariffData> loadChangeTariffData() {
    // The product list is requested only after the state response has arrived and allows a change,
    // so the two calls never run in parallel.
    return fetchProductChangeState()
        .flatMap(this::handleProductChangeState)
        .subscribeOn(Schedulers.io());
  }
}
