/*
 * Maps record levels to Android priorities. Levels above INFO give WARN, INFO gives INFO, and
 * lower levels such as FINE give DEBUG.
 */
package logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

internal fun LogRecord.toAndroidLevel(): Int {
    return when {
        level.intValue() > Level.INFO.intValue() -> Log.WARN
        level.intValue() == Level.INFO.intValue() -> Log.INFO
        else -> Log.DEBUG
    }
}
