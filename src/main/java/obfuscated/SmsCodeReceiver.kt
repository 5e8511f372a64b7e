package obfuscated

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * A receiver for SMS Broadcasts.
 *
 * This [SmsCodeReceiver] listens for SMS Retriever broadcasts from Google Play Services and passes
 * the confirmation code found in the message to the [callback].
 *
 * @constructor Creates a [SmsCodeReceiver] with the given [callback].
 *
 * @see [BroadcastReceiver]
 */
internal class SmsCodeReceiver(private val callback: (String) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Only SMS Retriever broadcasts are handled; every other action is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            AppLogger.log("SMS retrieved")

            val extras = intent.extras
            val status = extras?.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)

            // A missing status, or any status code other than SUCCESS, passes nothing to the
            // callback.
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    AppLogger.log("status code SUCCESS, we can now parse the confirmation code from the SMS")

                    // Extras are non-null here because a SUCCESS status was read from them.
                    val message: String = extras!!.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    val smsCode = message.extractSmsCode()

                    // If a message holds no six-digit code, the callback is not called.
                    if (smsCode != null) {
                        callback(smsCode)
                    }
                }
            }
        }
    }

    /**
     * Companion for [SmsCodeReceiver].
     */
    internal companion object {

        /**
         * Extracts the code of two groups of three digits that follows " #" in a message,
         * with its whitespace removed.
         *
         * A null value will be returned unless the result has exactly six characters.
         */
        private fun String.extractSmsCode(): String? {
            // Whitespace must follow the code. For example, "Code #123 456 ok" matches "123 456",
            // but a code at the very end of the message does not match.
            val matches = Regex(".*?@*.? #([0-9]{3} ?[0-9]{3})\\s+.*", RegexOption.DOT_MATCHES_ALL).find(this)
            return matches.takeIf { match -> match?.groupValues?.size == 2 }
                ?.run {
                    // For example, "123 456" becomes "123456".
                    groupValues[1].replace("\\s+".toRegex(), "")
                }
                ?.takeIf { smsCode -> smsCode.length == 6 }
        }
    }
}
