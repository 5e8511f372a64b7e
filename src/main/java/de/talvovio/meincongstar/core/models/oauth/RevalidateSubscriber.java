package de.talvovio.meincongstar.core.models.oauth;

import obfuscated.CallbackDispatcher;
import obfuscated.ErrorSink;
import obfuscated.Intrinsics;
import obfuscated.ResultAction;

import rx.j;
import rx.schedulers.Schedulers;

/**
 * When subscribed, sends the stored login access token together with the given password. Results
 * are reported through the ErrorSink passed to d.
 */
public final class RevalidateSubscriber implements j.a {
    public final AuthModel authModel;
    public final String password;

    public RevalidateSubscriber(AuthModel authModel, String password) {
        this.authModel = authModel;
        this.password = password;
    }

    @Override
    public final void d(Object obj) {
        ErrorSink errorSink = (ErrorSink) obj;
        AuthModel authModel = this.authModel;
        // Both null checks throw before any request is built or sent.
        Intrinsics.checkNotNullParameter(authModel, "this$0");
        String str = this.password;
        Intrinsics.checkNotNullParameter(str, "$password");

        String loginAccessToken = authModel.systemDataStore.getLoginAccessToken();
        j revalidateRequest = authModel.publicServices.api.revalidate(loginAccessToken, str).k(Schedulers.io());

        AuthModel$revalidate$1$1 revalidateCallback = new AuthModel$revalidate$1$1(authModel, errorSink);
        // The success callback and the CallbackDispatcher get the same errorSink.
        revalidateRequest.i(new ResultAction(0, revalidateCallback), new CallbackDispatcher(3, errorSink));
    }
}
