/*
 * Opens the win-back screen from a deep link by matching its msisdnHash query parameter against
 * hashes of the user's contract numbers. Only the first emission of contract summaries is
 * searched. A match records the number with the win-back model and opens WinBackActivity with the
 * formatted number. No match tracks an event and opens login. A failed fetch ends in
 * onErrorComplete: the Completable completes after opening WinBackActivity without a number only
 * when an access token exists; otherwise the error is passed on.
 */
package de.talvovio.meincongstar.features.winback

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.TaskStackBuilder

import de.talvovio.meincongstar.features.contracts.ContractModel
import de.talvovio.meincongstar.features.deeplink.DeepLinkOpener
import de.talvovio.meincongstar.features.login.LoginActivity
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.DateTimeUtils
import de.talvovio.meincongstar.shared.util.StringHasher

import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

import javax.inject.Inject
import javax.inject.Singleton

import rx.Completable

import timber.log.Timber

@ApplicationScope
@Singleton
class WinbackDeepLinkOpener @Inject constructor(
        private val contractModel: ContractModel,
        private val authModel: AuthModel,
        val winBackModel: WinBackModel,
        val viewAndEventTracking: ViewAndEventTracking,
        val stringHasher: StringHasher) : DeepLinkOpener(WinBackActivity::class.java) {

    override fun open(context: Context, deepLink: Uri, taskStackBuilder: TaskStackBuilder): Completable {
        val msisdnHash = deepLink.getQueryParameter("msisdnHash")
        val hotline = deepLink.getQueryParameter("hotline")
        val reverseToDate = DateTimeUtils.parseGermanDate(deepLink.getQueryParameter("endDateRequested"))

        // This fallback intent has no phone number and is used only on the error path below.
        val winbackOpenIntent = WinBackActivity.newIntent(context, null, reverseToDate, hotline)

        return contractModel.getContractSummaries()
                .first()
                .map {
                    val error = it.error
                    val response = it.response
                    // An API error or a missing body is turned into an exception so that it
                    // reaches onErrorComplete instead of the login branch.
                    if (error != null) throw RuntimeException(error)
                    val contracts = response?.body() ?: throw RuntimeException("Empty response from contracts service")
                    for (contract in contracts) {
                        val msisdn = contract.msisdn ?: continue
                        try {
                            // The hash input is the area code followed by the number. A contract
                            // without an msisdn is skipped before this point.
                            val msisdnHashPlain = stringHasher.hash(msisdn.prefix + msisdn.number)
                            Timber.d("Checking contract with hash %s", msisdnHashPlain)
                            // The first contract whose hash matches wins, and the remaining
                            // contracts are not checked.
                            if (msisdnHashPlain == msisdnHash) {
                                // store entry for winback
                                winBackModel.addHashedEntry(msisdn.prefix + msisdn.number)

                                val intent = WinBackActivity.newIntent(context, msisdn.toFormattedPhoneNumberString(), reverseToDate, hotline)
                                launchActivity(context, deepLink, taskStackBuilder, activityClass, intent)
                                // This leaves the map lambda, which also ends the loop. The null
                                // result is dropped by toCompletable.
                                return@map null
                            }
                        } catch (e: UnsupportedEncodingException) {
                            // A hashing failure affects only this contract; the loop goes on with
                            // the next one.
                            Timber.e(e, "couldn't get hash from string!")
                        } catch (e: NoSuchAlgorithmException) {
                            Timber.e(e, "couldn't get hash from string!")
                        }
                    }

                    // Reached when no contract matched, including an empty contract list.
                    viewAndEventTracking.trackEventWithValue(TrackedEvents.tapWinbackPushNoMatch, null)
                    // no matching contract, go to login
                    val loginIntent = Intent(context, LoginActivity::class.java)
                    launchActivity(context, deepLink, taskStackBuilder, LoginActivity::class.java, loginIntent)
                    return@map null
                }
                .toCompletable()
                .onErrorComplete {
                    // The failure's class name is passed on as the tracked event value.
                    openWinBackIfLoggedIn(it.javaClass.canonicalName, taskStackBuilder, winbackOpenIntent)
                }
    }

    /**
     * If an api error occurred, we check if the user is logged in.
     *
     * @return true if the winback activity was opened, otherwise false
     */
    private fun openWinBackIfLoggedIn(errorClassName: String, taskStackBuilder: TaskStackBuilder, intent: Intent): Boolean {
        // An access token stands in for being logged in, since contracts could not be checked.
        return if (authModel.hasAccessToken()) {
            // add transaction analytics info for error case of api
            viewAndEventTracking.trackEventWithValue(TrackedEvents.winbackPushFetchContractsFailed, errorClassName)

            // skip contract check if user is logged in
            taskStackBuilder.addParentStack(activityClass)
                    .addNextIntent(intent)
                    .startActivities()
            // Returning true makes onErrorComplete finish the Completable normally.
            true
        } else {
            viewAndEventTracking.trackEventWithValue(TrackedEvents.tapWinbackPushUserLoggedOut, null)
            // Returning false lets the original error reach the subscriber.
            false
        }
    }
}
