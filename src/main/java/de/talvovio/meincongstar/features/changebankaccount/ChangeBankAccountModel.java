/*
 * Sends bank account changes to the backend and keeps a timestamp until which a pending-change
 * hint applies. sendBankAccountUpdate maps the Retrofit result to a response, a field error or a
 * generic failure. On success it also refreshes the rating due state and stores now plus the
 * server's updateHintTimer in SystemDataStore. clearExpiredUpdateHint removes that timestamp once
 * customer data loads with a true flag and the time has passed. getUpdateHintTime reads the
 * timestamp back.
 */
package de.talvovio.meincongstar.features.changebankaccount;

import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountRequest;
import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountResponse;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.network.StandardErrorResponse;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;
import de.talvovio.meincongstar.shared.util.Clock;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.Converter;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

@Singleton
@ApplicationScope
public class ChangeBankAccountModel {

    private final MarsService marsService;

    private final ProposeRatingModel proposeRatingModel;

    /**
     * Parses the body of a 400 response to get the server's error text.
     */
    private final Converter<ResponseBody, StandardErrorResponse> errorConverter;

    private final SystemDataStore systemDataStore;

    private final Clock clock;

    @Inject
    public ChangeBankAccountModel(MarsService marsService,
                                  ProposeRatingModel proposeRatingModel,
                                  Converter<ResponseBody, StandardErrorResponse> errorConverter,
                                  SystemDataStore systemDataStore,
                                  Clock clock) {
        this.marsService = marsService;
        this.proposeRatingModel = proposeRatingModel;
        this.errorConverter = errorConverter;
        this.systemDataStore = systemDataStore;
        this.clock = clock;
    }

    /**
     * Converts the relative timer into an absolute time. With a timer of 60000 ms, a request at
     * 12:00:00 stores 12:01:00.
     */
    private void storeUpdateHintTimer(int updateHintTimerMillis) {
        LocalDateTime updateHintTime = LocalDateTime.now()
                .plus(updateHintTimerMillis, ChronoUnit.MILLIS);
        systemDataStore.setChangeBankAccountPending(updateHintTime);
    }

    /**
     * Storing null marks that no hint is pending.
     */
    public void clearUpdateHintTimer() {
        systemDataStore.setChangeBankAccountPending(null);
    }

    public LocalDateTime getUpdateHintTime() {
        return systemDataStore.getChangeBankAccountPending();
    }

    /**
     * Clears the stored update hint time once it lies in the past
     * @param customerModel Supplies the flag that triggers the check
     * @return Subscription of the call
     */
    public Subscription clearExpiredUpdateHint(CustomerModel customerModel) {
        // The work runs on an io thread. Clearing needs a true emission, a stored time, and that
        // time lying strictly before the clock's now. For example, a stored 12:01 is cleared by a
        // load at 12:02 but kept by one at 12:00.
        return customerModel.getLoadSuccessObservable()
                .subscribeOn(Schedulers.io())
                .subscribe((contractValid) -> {
                    if(contractValid) {
                        LocalDateTime updateHintTime = getUpdateHintTime();
                        if(updateHintTime != null) {
                            if(updateHintTime.isBefore(LocalDateTime.now(clock))) {
                                clearUpdateHintTimer();
                            }
                        }
                    }
                });
    }

    public Observable<ChangeBankAccountResponse> sendBankAccountUpdate(ChangeBankAccountRequest changeBankAccountRequest) {
        // The call emits Retrofit's Result wrapper, so a transport failure shows up as
        // result.isError and is re-emitted as an error here.
        return marsService.updateBankAccount(changeBankAccountRequest)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (result.isError()) {
                        return Observable.error(result.error());
                    } else if (result.response().isSuccessful()) {
                        // These side effects run only on a successful status, before the body is
                        // emitted.
                        proposeRatingModel.refreshDueState();
                        ChangeBankAccountResponse changeBankAccountResponse = result.response().body();
                        storeUpdateHintTimer(changeBankAccountResponse.getUpdateHintTimer());
                        return Observable.just(changeBankAccountResponse);
                    } else {
                        // A 400 carries the server's validation text, which is wrapped in
                        // InputValidationError so the presenter shows it on the IBAN field. If
                        // reading the error body throws IOException, that exception is emitted
                        // instead.
                        if (result.response().code() == 400) {
                            try {
                                StandardErrorResponse errorResponse = errorConverter.convert(result.response().errorBody());
                                String ibanError = errorResponse.getErrorText();

                                return Observable.error(new InputValidationError(ibanError));
                            } catch (IOException e) {
                                return Observable.error(e);
                            }
                        }
                    }
                    // Any other unsuccessful status, for example 500, becomes a plain Throwable
                    // with no message.
                    return Observable.error(new Throwable());
                });
    }


}
