/*
 * Performs a logout for an AuthModel. It builds the delegate's logout request from the username
 * and password captured at construction. It attaches an ActionSubscriber whose first action is
 * AuthModel$triggerLogoutRequest$1 and passes the result through the rx wrappers. In the same call
 * it resets local state: the customer id becomes "-1" and false is emitted on the event flow.
 */
package de.talvovio.meincongstar.core.models.oauth;

import de.talvovio.meincongstar.core.SystemDataStore;

import rx.functions.Action3;
import obfuscated.ActionSubscriber;
import rx.functions.Actions;
import obfuscated.FilterFunction;
import kotlin.jvm.internal.Intrinsics;
import obfuscated.LambdaAction;
import obfuscated.OnSubscribeAction;

import rx.f;
import rx.internal.util.UtilityFunctions;
import rx.j;
import rx.schedulers.Schedulers;

public final class LogoutAction implements Action3 {
    public final AuthModel authModel;
    public final String username;
    public final String password;

    public LogoutAction(AuthModel authModel, String username, String password) {
        this.authModel = authModel;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void call() {
        AuthModel authModel = this.authModel;
        // Kotlin's check throws a NullPointerException if the captured model is null, before any
        // request is built.
        Intrinsics.checkNotNullParameter(authModel, "this$0");

        j loginObservable = authModel.getPublicServices().getDelegate().logout(username, this.password).k(Schedulers.io());

        AuthModel$triggerLogoutRequest$1 logoutRequestFunction = AuthModel$triggerLogoutRequest$1.INSTANCE;
        LambdaAction resultAction = new LambdaAction(0, logoutRequestFunction);
        Actions.Action emptyAction = Actions.EMPTY;
        // Only the first of the three action slots does anything; the other two get Actions.EMPTY.
        ActionSubscriber subscriber = new ActionSubscriber<>(resultAction, emptyAction, emptyAction);
        j logoutObservable = j.l(new OnSubscribeAction<>(loginObservable, subscriber));

        // Fire the request and ignore its outcome
        rx.d invalidateCompletable = rx.d.b(new rx.b(logoutObservable));
        FilterFunction utilityFunction = UtilityFunctions.a();
        rx.d.b(new f(invalidateCompletable, utilityFunction)).e();

        SystemDataStore systemDataStore = authModel.getSystemDataStore();
        // Written on every call after the request chain is set up; nothing here makes it depend on
        // the request's result.
        systemDataStore.getCustomerId().setValue("-1");

        // Emitted last, after the customer id has been reset.
        authModel.getEventFlow().tryEmit(Boolean.FALSE);
    }
}
