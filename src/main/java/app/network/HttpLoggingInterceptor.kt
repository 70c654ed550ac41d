/*
 * Writes each HTTP exchange passing through the OkHttp chain to the given Logger, at the detail
 * the level allows. intercept logs the request line, headers and body, times chain.proceed, then
 * logs the response status, headers and body. Bodies are left out when their encoding is neither
 * identity nor gzip, when they look binary, or, under BODY_ONLY_JSON, when the content type's
 * subtype lacks "json"; a gzip response is unzipped from a copy for the log.
 */
package app.network

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * The app's copy of OkHttp's logging interceptor, with the extra [Level.BODY_ONLY_JSON] that logs
 * bodies only when they are JSON.
 */
class HttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    enum class Level {
        /** No logs. */
        NONE,

        /** Request and response lines only. */
        BASIC,

        /** Request and response lines and their headers. */
        HEADERS,

        /** Request and response lines, headers and bodies (if present). */
        BODY,

        /** Like [BODY], but a body is written only when its content type is JSON. */
        BODY_ONLY_JSON
    }

    fun interface Logger {
        fun log(message: String)
    }

    /**
     * Volatile so a level set on one thread is seen by requests on OkHttp's threads; setLevel
     * returns this for chained setup.
     */
    @Volatile
    private var level = Level.NONE

    fun setLevel(level: Level): HttpLoggingInterceptor {
        this.level = level
        return this
    }

    fun getLevel(): Level = level

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once, so a setLevel during the call cannot mix levels within one exchange's log.
        val level = this.level
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }

        // BODY_ONLY_JSON shows headers like BODY; shouldLogBody later decides per body whether its
        // type is JSON.
        val logBody = level == Level.BODY || level == Level.BODY_ONLY_JSON
        val logHeaders = logBody || level == Level.HEADERS
        val requestBody = request.body

        val connection = chain.connection()
        var requestStartMessage =
            "--> ${request.method} ${request.url}${if (connection != null) " " + connection.protocol() else ""}"
        // Without headers, the body size goes on the start line.
        if (!logHeaders && requestBody != null) {
            requestStartMessage += " (${requestBody.contentLength()}-byte body)"
        }
        logger.log(requestStartMessage)

        if (logHeaders) {
            if (requestBody != null) {
                // Content-Type and Content-Length come from the body object and are printed only
                // when the headers lack them, so neither appears twice.
                requestBody.contentType()?.let {
                    if (request.headers["Content-Type"] == null) logger.log("Content-Type: $it")
                }
                if (requestBody.contentLength() != -1L && request.headers["Content-Length"] == null) {
                    logger.log("Content-Length: ${requestBody.contentLength()}")
                }
            }
            logHeaders(request.headers)

            if (!logBody || requestBody == null) {
                logger.log("--> END ${request.method}")
            } else if (bodyHasUnknownEncoding(request.headers)) {
                logger.log("--> END ${request.method} (encoded body omitted)")
            } else if (requestBody.isDuplex() || requestBody.isOneShot()) {
                logger.log("--> END ${request.method} (one-shot or duplex body omitted)")
            } else if (!shouldLogBody(level, requestBody.contentType())) {
                logger.log("--> END ${request.method} (${requestBody.contentLength()}-byte body omitted)")
            } else {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                val charset = requestBody.contentType().charsetOrUtf8()
                logger.log("")
                if (buffer.isProbablyUtf8()) {
                    logger.log(buffer.readString(charset))
                    logger.log("--> END ${request.method} (${requestBody.contentLength()}-byte body)")
                } else {
                    logger.log("--> END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)")
                }
            }
        }

        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            logger.log("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        // A response without a body is returned before its status line is logged.
        val responseBody = response.body ?: return response
        val contentLength = responseBody.contentLength()
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        logger.log(
            "<-- ${response.code}${if (response.message.isEmpty()) "" else " " + response.message} " +
                "${response.request.url} (${tookMs}ms${if (!logHeaders) ", $bodySize body" else ""})"
        )

        if (logHeaders) {
            logHeaders(response.headers)

            // A declared length of 0 ends here; -1 (unknown) still goes on to read the body.
            if (!logBody || contentLength == 0L) {
                logger.log("<-- END HTTP")
            } else if (bodyHasUnknownEncoding(response.headers)) {
                logger.log("<-- END HTTP (encoded body omitted)")
            } else if (!shouldLogBody(level, responseBody.contentType())) {
                logger.log("<-- END HTTP ($bodySize body omitted)")
            } else {
                // Buffers the whole body and reads a clone, so the caller still gets all of it.
                val source = responseBody.source()
                source.request(Long.MAX_VALUE)
                var buffer = source.buffer

                // Example: 300 compressed bytes set gzippedLength to 300, the buffer is replaced
                // by a new one holding, say, 1200 unzipped bytes, and the end line reads
                // "1200-byte, 300-gzipped-byte body".
                var gzippedLength: Long? = null
                if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
                    gzippedLength = buffer.size
                    GzipSource(buffer.clone()).use { gzippedResponseBody ->
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    }
                }

                val charset = responseBody.contentType().charsetOrUtf8()

                // The check runs on the unzipped bytes, so a gzip JSON body is still printed as
                // text.
                if (!buffer.isProbablyUtf8()) {
                    logger.log("")
                    logger.log("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                    return response
                }

                if (contentLength != 0L) {
                    logger.log("")
                    logger.log(buffer.clone().readString(charset))
                }

                if (gzippedLength != null) {
                    logger.log("<-- END HTTP (${buffer.size}-byte, $gzippedLength-gzipped-byte body)")
                } else {
                    logger.log("<-- END HTTP (${buffer.size}-byte body)")
                }
            }
        }

        return response
    }

    private fun logHeaders(headers: Headers) {
        for (i in 0 until headers.size) {
            logger.log(headers.name(i) + ": " + headers.value(i))
        }
    }

    /**
     * Called only under BODY or BODY_ONLY_JSON: BODY passes every body, otherwise a subtype such
     * as json or problem+json passes while text/plain or a missing type fails.
     */
    private fun shouldLogBody(level: Level, contentType: MediaType?): Boolean =
        level == Level.BODY || (contentType != null && contentType.subtype.contains("json", ignoreCase = true))

    /**
     * A missing header, identity or gzip count as readable; any other value such as br makes the
     * body unreadable here.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
    }

    /**
     * Falls back to UTF-8 both without a media type and when it names no charset.
     */
    private fun MediaType?.charsetOrUtf8(): Charset = this?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

    /** True when the first 16 code points (of at most 64 bytes) look like text. */
    private fun Buffer.isProbablyUtf8(): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = size.coerceAtMost(64)
            copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                // Tab, newline and carriage return are controls but also whitespace, so they pass;
                // NUL or other control characters fail. A body ending inside a multi-byte sequence
                // throws EOFException, counted as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (_: java.io.EOFException) {
            return false
        }
    }
}
