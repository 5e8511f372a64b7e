/*
 * A Timber tree that sends warnings and more severe logs to Crashlytics. Each line is tagged with
 * a hashed form of the stored access token.
 */
package de.talvovio.meincongstar.shared.util

import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import timber.log.Timber

class CrashlyticsTree(
  private val firebaseCrashlytics: FirebaseCrashlytics,
  private val sharedPreferences: SharedPreferences,
  private val stringHasher: StringHasher,
) : Timber.Tree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    // Log.WARN is 5, so verbose, debug and info messages (2 to 4) are dropped.
    if (priority < Log.WARN) return

    val priorityName = priorityLabel(priority)
    val msg = try {
      val accessToken = sharedPreferences.getString("access_token", "")
      // The preference value is passed through stringHasher. A null value is written as the text
      // "null" instead.
      val hashedToken = if (accessToken == null) "null" else stringHasher.hash(accessToken, null)
      String.format(
        Locale.US,
        "Logged %s for session with access token %s: %s",
        priorityName,
        hashedToken,
        message
      )
    } catch (e: Exception) {
      // A failure while reading or hashing the token is itself recorded, and the line is still
      // logged without the token.
      firebaseCrashlytics.recordException(e)
      String.format(
        Locale.US,
        "Logged %s but could not hash access token: %s",
        priorityName,
        message
      )
    }
    firebaseCrashlytics.log(msg)

    // Warnings only leave a log line. A throwable is recorded only for ERROR and ASSERT.
    if (t != null && priority >= Log.ERROR) {
      firebaseCrashlytics.recordException(t)
    }
  }

  private fun priorityLabel(priority: Int): String {
    return when (priority) {
      Log.WARN -> "warning"
      Log.ERROR -> "error"
      Log.ASSERT -> "critical failure"
      else -> "incident"
    }
  }
}
