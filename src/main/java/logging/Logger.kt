/*
 * Wraps Timber under many alias names, so callers using different logging styles reach the same
 * calls. Each method forwards to one Timber level. Only logError, logException and recordException
 * also pass the throwable to CrashReporter, and recordException does nothing else. AppLogger holds
 * no state: each of its members forwards to a Logger method, so changing a Logger method changes
 * both.
 */
package logging

import app.util2.CrashReporter
import timber.log.Timber

/**
 * The app's logger: writes through Timber; the error forms also report to Crashlytics.
 * [AppLogger] is the same logger, under the name part of the code uses.
 */
object Logger {
    /**
     * Both fields point at the same AppLogger object, so Logger.appLogger and Logger.instance
     * behave identically from Java.
     */
    @JvmField val appLogger = AppLogger
    @JvmField val instance = AppLogger

    /**
     * The spread passes the caller's format arguments on as Timber's vararg. For example, d("%s
     * items", 3) logs "3 items" rather than formatting an array.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    /**
     * With only a throwable, Timber logs its stack trace at debug level with no message.
     */
    @JvmStatic fun log(t: Throwable?) = Timber.d(t)
    @JvmStatic fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun i(t: Throwable?) = Timber.i(t)
    /**
     * i, info, logInfo and logMessage all end in Timber.i.
     */
    @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun logInfo(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun logMessage(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun w(t: Throwable?) = Timber.w(t)
    /**
     * w, warn and warning are the warning-level aliases, with and without a throwable.
     */
    @JvmStatic fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(t: Throwable?) = Timber.w(t)
    @JvmStatic fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    /**
     * e, error and o with a throwable only log at error level; none of them reaches CrashReporter.
     */
    @JvmStatic fun e(t: Throwable?) = Timber.e(t)
    @JvmStatic fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)
    @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    /**
     * Forwards to logException, so it both logs and records the throwable.
     */
    @JvmStatic fun logError(t: Throwable?) = logException(t)
    /**
     * Logs through error first, then records the throwable. The message goes only to the log, not
     * to the crash record.
     */
    @JvmStatic fun logError(t: Throwable?, message: String?) = error(t, message).also { CrashReporter.recordException(t) }
    @JvmStatic fun logException(t: Throwable?) = Timber.e(t).also { CrashReporter.recordException(t) }
    /**
     * Records the throwable without writing anything through Timber.
     */
    @JvmStatic fun recordException(t: Throwable?) = CrashReporter.recordException(t)
    /**
     * The returned tree carries the tag for the next call made on it.
     */
    @JvmStatic fun tag(tag: String): Timber.Tree = Timber.tag(tag)
    /**
     * Another debug alias, the same call as d and debug.
     */
    @JvmStatic fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)
    /**
     * An error-level alias for a throwable, like e(t).
     */
    @JvmStatic fun o(t: Throwable?) = Timber.e(t)

    object AppLogger {
        // @JvmStatic lets Java call AppLogger.error(e) without INSTANCE.
        @JvmStatic fun log(message: String?, vararg args: Any?) = Logger.log(message, *args)
        @JvmStatic fun log(t: Throwable?) = Logger.log(t)
        @JvmStatic fun d(message: String?, vararg args: Any?) = Logger.d(message, *args)
        @JvmStatic fun debug(message: String?, vararg args: Any?) = Logger.debug(message, *args)
        @JvmStatic fun i(message: String?, vararg args: Any?) = Logger.i(message, *args)
        @JvmStatic fun info(message: String?, vararg args: Any?) = Logger.info(message, *args)
        @JvmStatic fun logInfo(message: String?, vararg args: Any?) = Logger.logInfo(message, *args)
        @JvmStatic fun warn(message: String?, vararg args: Any?) = Logger.warn(message, *args)
        @JvmStatic fun warning(message: String?, vararg args: Any?) = Logger.warning(message, *args)
        // warning with a throwable maps to Logger.w, so it is logged at warning level.
        @JvmStatic fun warning(t: Throwable?) = Logger.w(t)
        @JvmStatic fun e(t: Throwable?) = Logger.e(t)
        @JvmStatic fun error(t: Throwable?) = Logger.error(t)
        @JvmStatic fun error(message: String?, vararg args: Any?) = Logger.error(message, *args)
        @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = Logger.error(t, message, *args)
        @JvmStatic fun logError(t: Throwable?) = Logger.logError(t)
        @JvmStatic fun logError(t: Throwable?, message: String?) = Logger.logError(t, message)
        @JvmStatic fun logException(t: Throwable?) = Logger.logException(t)
        @JvmStatic fun tag(tag: String): Timber.Tree = Logger.tag(tag)
    }
}
