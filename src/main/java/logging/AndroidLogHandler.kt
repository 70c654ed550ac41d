/*
 * Forwards each java.util.logging record to LogSink with an Android priority. close and flush do
 * nothing.
 */
package logging

import java.util.logging.Handler
import java.util.logging.LogRecord

object AndroidLogHandler : Handler() {
    override fun close() = Unit
    override fun flush() = Unit
    override fun publish(record: LogRecord) {
        LogSink.log(record.loggerName, record.toAndroidLevel(), record.message, record.thrown)
    }
}
