/*
 * Sends a contact data update through MarsService on the IO scheduler and turns each outcome into
 * one emission or an error. Network failures pass through unchanged. A successful response
 * refreshes the rating due state and then emits the body. A 400 response is decoded with the
 * injected converter into an InputValidationError carrying the server's error text, and any other
 * status becomes a bare Throwable.
 */
package de.talvovio.meincongstar.features.changecontactdata;

import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataRequest;
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataResponse;
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.network.StandardErrorResponse;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;
import rx.schedulers.Schedulers;

@ApplicationScope
@Singleton
public class ChangeContactDataModel {
    private final MarsService marsService;
    private final Converter<ResponseBody, StandardErrorResponse> errorConverter;

    private final ProposeRatingModel proposeRatingModel;

    @Inject
    public ChangeContactDataModel(MarsService marsService,
                                  Converter<ResponseBody, StandardErrorResponse> errorConverter,
                                  ProposeRatingModel proposeRatingModel) {
        this.marsService = marsService;
        this.errorConverter = errorConverter;
        this.proposeRatingModel = proposeRatingModel;
    }

    /**
     * Nothing is sent until the result is subscribed to. For example, a 404 emits a new Throwable
     * with no message, while a 400 whose body cannot be converted emits the IOException.
     */
    public Observable<ChangeContactDataResponse> updateContact(final ChangeContactDataRequest request) {
        return marsService.updateContact(request)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (result.isError()) {
                        return Observable.error(result.error());
                    } else if (result.response().isSuccessful()) {
                        // Runs only on success, and before the body is emitted.
                        proposeRatingModel.refreshDueState();
                        return Observable.just(result.response().body());
                    } else {
                        if (result.response().code() == 400) {
                            try {
                                // errorBody is the raw body of the failed response, which the
                                // converter maps to StandardErrorResponse.
                                StandardErrorResponse error = errorConverter.convert(result.response().errorBody());
                                String errorText = error.getErrorText();
                                return Observable.error(new InputValidationError(errorText));
                            } catch (IOException e) {
                                return Observable.error(e);
                            }
                        } else {
                            return Observable.error(new Throwable());
                        }
                    }
                });
    }

}
