/*
 * Talks to the backend for the LegiPIN: fetching the current value and changing it, each as an
 * Observable subscribed on the io scheduler. Both methods receive a Retrofit adapter Result and
 * flatMap it into either the body or an error, so subscribers see transport failures, HTTP errors
 * and, for changes, server validation messages as ordinary onError signals. A successful change
 * also calls ProposeRatingModel.refreshDueState.
 */
package de.talvovio.meincongstar.features.legipin;

import de.talvovio.meincongstar.features.legipin.mars.LegiPinChangeResponse;
import de.talvovio.meincongstar.features.legipin.mars.LegiPinRequest;
import de.talvovio.meincongstar.features.legipin.mars.LegiPinResponse;
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.network.MarsService;
import de.talvovio.meincongstar.shared.network.StandardErrorResponse;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;

import java.io.IOException;

import de.talvovio.meincongstar.core.models.oauth.AuthModel;
import obfuscated.MarsApiDelegate;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.schedulers.Schedulers;

@ApplicationScope
@Singleton
public class LegiPinModel {

    private final ProposeRatingModel proposeRatingModel;
    private final MarsService marsService;

    /**
     * Turns a 400 error body into a StandardErrorResponse whose text becomes the
     * InputValidationError message.
     */
    private final Converter<ResponseBody, StandardErrorResponse> errorConverter;

    // The current API (customers/{customerId}/legipin), used by LegiPinModelExtensions.kt.
    final MarsApiDelegate protectedServices;
    final AuthModel authModel;

    @Inject
    public LegiPinModel(MarsService marsService, ProposeRatingModel proposeRatingModel, Converter<ResponseBody, StandardErrorResponse> errorConverter,
                        MarsApiDelegate protectedServices, AuthModel authModel) {
        this.marsService = marsService;
        this.proposeRatingModel = proposeRatingModel;
        this.errorConverter = errorConverter;
        this.protectedServices = protectedServices;
        this.authModel = authModel;
    }

    /** The older screen's form; the current screen calls the suspend getLegiPin(). */
    public Observable<LegiPinResponse> getLegiPinRx() {
        return marsService.legiPin()
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    // isError means there was no HTTP response at all, such as a network failure;
                    // that throwable is passed on unchanged.
                    if (result.isError()) {
                        return Observable.error(result.error());
                    } else {
                        if (result.response().isSuccessful()) {

                            Response<LegiPinResponse> response = result.response();
                            LegiPinResponse legiPinResponse = response.body();

                            // A 204 No Content has a null body and is emitted as null, which the
                            // presenter shows as no PIN set; any other successful code without a
                            // body becomes an HttpException.
                            if (legiPinResponse != null || response.code() == 204) {
                                return Observable.just(legiPinResponse);
                            } else {
                                return Observable.error(new HttpException(result.response()));
                            }
                        } else {
                            return Observable.error(new HttpException(result.response()));
                        }
                    }
                });
    }

    public Observable<LegiPinChangeResponse> changeLegiPin(LegiPinRequest request) {
        return marsService.legiPin(request)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (result.isError()) {
                        return Observable.error(result.error());
                    } else if (result.response().isSuccessful()) {
                        // Runs before the body is emitted, once for each successful change.
                        proposeRatingModel.refreshDueState();
                        return Observable.just(result.response().body());
                    } else {
                        // Only a 400 carries a field message: a rejected PIN yields an
                        // InputValidationError with the server's error text, and a body that
                        // cannot be parsed surfaces as the IOException.
                        if (result.response().code() == 400) {
                            try {
                                StandardErrorResponse errorResponse = errorConverter.convert(result.response().errorBody());
                                return Observable.error(new InputValidationError(errorResponse.getErrorText()));
                            } catch (IOException e) {
                                return Observable.error(e);
                            }
                        } else {
                            // Other failures, e.g. a 500, become an HttpException, which the
                            // presenter treats as a general save error.
                            return Observable.error(new HttpException(result.response()));
                        }
                    }
                });
    }

}
