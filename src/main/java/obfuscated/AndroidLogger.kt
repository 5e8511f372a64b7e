/*
 * Routes Logger calls to android.util.Log, picking the Log method from the level and from whether
 * a throwable is attached.
 */
package obfuscated

import android.util.Log

class AndroidLogger : Logger {
    override fun log(tag: String, level: Int, throwable: Throwable?, message: () -> String) {
        if (throwable == null) {
            when (level) {
                // Without a throwable, the assert level goes through Log.wtf and every other level
                // goes through Log.println.
                Log.ASSERT -> Log.wtf(tag, message())
                else -> Log.println(level, tag, message())
            }
        } else {
            // With a throwable, only the six standard levels have a branch, so any other level
            // value writes nothing and the message is not built.
            when (level) {
                Log.VERBOSE -> Log.v(tag, message(), throwable)
                Log.DEBUG -> Log.d(tag, message(), throwable)
                Log.INFO -> Log.i(tag, message(), throwable)
                Log.WARN -> Log.w(tag, message(), throwable)
                Log.ERROR -> Log.e(tag, message(), throwable)
                Log.ASSERT -> Log.wtf(tag, message(), throwable)
            }
        }
    }
}
