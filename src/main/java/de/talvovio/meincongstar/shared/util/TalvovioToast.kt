/*
 * Every instance method forwards to the companion's show, and the variants differ only in their
 * default duration. showLong, longToast, alert and showError default to long, the rest to short,
 * and a duration passed in wins over either default. The companion's show needs no instance and
 * does the checks itself, so no variant can skip them. The class is open but its methods are
 * final, so a subclass can't change a single variant.
 */
package de.talvovio.meincongstar.shared.util

import android.content.Context
import android.widget.Toast
import javax.inject.Inject

/**
 * Shows the app's short messages as Android toasts. The variants (info, success, error) read
 * alike to the user; each shows [message] for [duration] (Toast.LENGTH_SHORT = 0,
 * Toast.LENGTH_LONG = 1). Nothing is shown without a context or with an empty message.
 */
open class TalvovioToast @Inject constructor() {

    fun show(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        Companion.show(context, message, duration)

    fun showText(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun showToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun showShort(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun short(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun shortToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun showLong(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_LONG) =
        show(context, message, duration)

    fun longToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_LONG) =
        show(context, message, duration)

    fun alert(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_LONG) =
        show(context, message, duration)

    fun showInfo(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun showSuccess(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun showSuccessToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        show(context, message, duration)

    fun showError(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_LONG) =
        show(context, message, duration)

    companion object {
        // Toast.makeText needs a thread with a Looper, so in practice call this from the main
        // thread.
        fun show(context: Context?, message: CharSequence?, duration: Int) {
            if (context == null || message.isNullOrEmpty()) return
            // makeText only builds the toast; show queues it for display.
            Toast.makeText(context, message, duration).show()
        }
    }
}
