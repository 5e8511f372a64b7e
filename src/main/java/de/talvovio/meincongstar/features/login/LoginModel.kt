/*
 * Keeps one intent to resume after login and runs the password login on the IO scheduler, mapping
 * the result through LoginResponseFunc.
 */
package de.talvovio.meincongstar.features.login

import android.content.Intent
import de.talvovio.meincongstar.features.oauth.AuthService
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import de.talvovio.meincongstar.injection.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.schedulers.Schedulers

@ApplicationScope
@Singleton
class LoginModel
@Inject constructor(
    private val authService: AuthService,
    private val loginResponseFunc: LoginResponseFunc
) {

    private var pendingIntent: Intent? = null

    fun setPendingIntent(intent: Intent?) {
        pendingIntent = intent
    }

    // Read-and-clear: a second call returns null until setPendingIntent stores a new intent.
    fun consumePendingIntent(): Intent? {
        val tmpIntent = pendingIntent
        pendingIntent = null
        return tmpIntent
    }

    // Any request failure becomes a timeout error; since onErrorResumeNext sits before flatMap,
    // errors raised by loginResponseFunc pass through unchanged.
    fun login(username: String?, password: String?): Observable<Boolean> =
        authService.login("password", username, password, "app permanent")
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(Observable.error(OauthError("timeout")))
            .flatMap(loginResponseFunc)
}
