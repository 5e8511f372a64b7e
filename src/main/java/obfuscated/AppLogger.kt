/*
 * Defines one set of logging methods once, in the open class LogWriter, and gives it several entry
 * points. The objects AppLogger, Logger and Logger2 inherit those methods, and AppLogger.LOG and
 * AppLogger.logger share one instance of a nested subclass. No state is held; each method only
 * forwards its arguments to the Timber call of its level. The priority therefore depends on which
 * method is called, and several names lead to the same level.
 */
package obfuscated

import timber.log.Timber

/**
 * The app's log: every call goes to Timber, whose planted trees (logcat, Crashlytics) decide
 * where the line ends up. A message with arguments is formatted by Timber (String.format).
 * The app calls it under several names (AppLogger, Logger, Logger2); all write the same way.
 */
open class LogWriter {
    /**
     * Verbose level: verbose and v are the same calls. The vararg array is spread with * so Timber
     * gets the arguments one by one, not a single array as one argument.
     */
    fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
    /**
     * The throwable-only overloads log the throwable with no message.
     */
    fun verbose(t: Throwable?) = Timber.v(t)
    fun verbose(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)
    fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)
    fun v(t: Throwable?) = Timber.v(t)
    fun v(t: Throwable?, message: String?, vararg args: Any?) = Timber.v(t, message, *args)

    /**
     * Debug level under three names; logDebug takes only a message.
     */
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun debug(t: Throwable?) = Timber.d(t)
    fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun d(t: Throwable?) = Timber.d(t)
    fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    fun logDebug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    /**
     * Info level: info, i, log and logMessage all end at Timber.i.
     */
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun info(t: Throwable?) = Timber.i(t)
    fun info(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun i(t: Throwable?) = Timber.i(t)
    fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    fun log(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun log(t: Throwable?) = Timber.i(t)
    fun log(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    fun logMessage(message: String?, vararg args: Any?) = Timber.i(message, *args)

    /**
     * Warning level; logWarning takes only a message.
     */
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun warn(t: Throwable?) = Timber.w(t)
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun w(t: Throwable?) = Timber.w(t)
    fun w(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    fun logWarning(message: String?, vararg args: Any?) = Timber.w(message, *args)

    /**
     * Error level: everything down to reportException ends at Timber.e, so logException, exception
     * and reportException behave like error.
     */
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun error(t: Throwable?) = Timber.e(t)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun e(t: Throwable?) = Timber.e(t)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun logError(t: Throwable?) = Timber.e(t)
    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun logException(t: Throwable?) = Timber.e(t)
    fun logException(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun exception(t: Throwable?) = Timber.e(t)
    fun exception(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun reportException(t: Throwable?) = Timber.e(t)
    fun reportException(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    /**
     * The only call to Timber.wtf, Timber's assert level; it needs both a throwable and a message.
     */
    fun critical(t: Throwable?, message: String?, vararg args: Any?) = Timber.wtf(t, message, *args)
}

/**
 * A Kotlin object, so Java callers reach the inherited methods through AppLogger.INSTANCE, or
 * through LOG.
 */
object AppLogger : LogWriter() {
    /** The same log, for callers that hold it as a value. */
    class Logger : LogWriter()

    @JvmField
    val LOG: Logger = Logger()

    /**
     * Declared after LOG, so LOG is already set when it is copied; logger is the same instance,
     * not a second one.
     */
    @JvmField
    val logger: Logger = LOG
}

/**
 * A separate object with no state of its own; writing through it is the same as writing through
 * AppLogger.
 */
object Logger : LogWriter()

object Logger2 : LogWriter() {
    @JvmField
    val instance: Logger2 = this
}
