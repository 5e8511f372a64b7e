package de.talvovio.meincongstar.core.models.oauth;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * When subscribed, sends the stored login access token together with the given password. Results
 * are reported through the Subscriber passed to call.
 */
public final class RevalidateSubscriber implements Observable.OnSubscribe<Boolean> {
    public final AuthModel authModel;
    public final String password;

    public RevalidateSubscriber(AuthModel authModel, String password) {
        this.authModel = authModel;
        this.password = password;
    }

    @Override
    public final void call(Subscriber<? super Boolean> errorSink) {
        AuthModel authModel = this.authModel;
        // Both null checks throw before any request is built or sent.
        Intrinsics.checkNotNullParameter(authModel, "this$0");
        String str = this.password;
        Intrinsics.checkNotNullParameter(str, "$password");

        String loginAccessToken = authModel.getSystemDataStore().loginAccessTokenValue();
        Single<Result<Void>> revalidateRequest = authModel.getPublicServices().getDelegate().revalidate(loginAccessToken, str).subscribeOn(Schedulers.io());

        RevalidateResultHandler revalidateCallback = new RevalidateResultHandler(errorSink);
        // The success callback and the error callback get the same errorSink.
        revalidateRequest.subscribe(revalidateCallback::invoke, errorSink::onError);
    }
}
