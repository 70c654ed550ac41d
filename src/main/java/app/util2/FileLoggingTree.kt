/*
 * Acts as a Timber tree that sanitizes each log message, appends it as an HTML paragraph to a file
 * in the cache directory, and forwards INFO and higher messages to CrashReporter. log hands each
 * entry to a channel from a coroutine on the main dispatcher, and one coroutine on the IO
 * dispatcher drains the channel, so file writes never run on the caller's thread. Building the
 * instance deletes any earlier file and writes a style head before the consumer starts.
 * getInstance keeps a single instance per process.
 */
package app.util2

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import timber.log.Timber
class FileLoggingTree private constructor(context: Context) : Timber.Tree() {

    /**
     * Rendezvous channel: each send suspends until the IO consumer takes the entry, so pending log
     * calls wait as suspended coroutines instead of blocking the caller.
     */
    private val logChannel = Channel<Log>()
    private val sendChannel: SendChannel<Log> = logChannel
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val sanitizer = LogSanitizer()

    val logFile = File(context.cacheDir, "applog.html")

    init {
        // Deleting first means each new instance starts a fresh file holding only the style head.
        if (logFile.exists()) logFile.delete()
        try {
            FileOutputStream(logFile, true).use { logFileOutputStream ->
                logFile.createNewFile()
                if (logFile.exists()) {
                    val css = """<head>
                                <style type="text/css">
                                    p {
                                       margin: 0;
                                       padding: 0;
                                    }
                                    </style>
                            </head>"""
                    logFileOutputStream.write(css.toByteArray(Charsets.UTF_8))
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        initLogsChannel()
    }

    private fun formatHtml(logTimeStamp: String, message: String) =
        "<p style=\"background:lightgray;\">" +
                "<strong style=\"background:lightblue;\">" +
                "&nbsp&nbsp" +
                logTimeStamp +
                " :&nbsp&nbsp" +
                "</strong>" +
                "&nbsp&nbsp" +
                message +
                "</p>"

    private fun initLogsChannel() {
        scope.launch(Dispatchers.IO) {
            while (!logChannel.isClosedForReceive) {
                val log = logChannel.receive()
                val msg = log.message
                val sanitizedMessage = sanitizer.sanitize(msg)

                // Priorities from INFO upward (INFO, WARN, ERROR, ASSERT) also go to Crashlytics,
                // already sanitized.
                if (log.priority >= android.util.Log.INFO) CrashReporter.log(log.tag, sanitizedMessage)

                // The timestamp is taken when the consumer writes the entry, not when log was
                // called.
                val logTimeStamp = DateUtils.verboseDateTimeFormat.format(Date())
                // If the file has disappeared, the entry is left out of the file but has still
                // reached Crashlytics above.
                if (logFile.exists()) {
                    try {
                        FileOutputStream(logFile, true).use { logFileOutputStream ->
                            val someText = formatHtml(logTimeStamp, sanitizedMessage)
                            logFileOutputStream.write(someText.toByteArray(Charsets.UTF_8))
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        scope.launch { sendChannel.send(Log(priority, tag, message, t)) }
    }

    data class Log(val priority: Int, val tag: String?, val message: String, val t: Throwable?)

    companion object {
        private var instance: FileLoggingTree? = null
        /**
         * Synchronized on the class so that concurrent first calls create one instance; the first
         * caller's context sets the cache directory and is not stored.
         */
        fun getInstance(context: Context) = synchronized(FileLoggingTree::class.java) {
            if (instance != null) instance!!
            else {
                val i = FileLoggingTree(context)
                instance = i
                i
            }
        }
    }

}
