/*
 * Streams the content behind a content URI as an HTTP request body, opening it through the
 * ContentResolver only when OkHttp writes the body.
 */
package app.network

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
        private val contentType: MediaType?,
        private val contentResolver: ContentResolver,
        private val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun contentLength(): Long {
        // A length of -1 tells OkHttp the length is unknown, so no fixed Content-Length is sent.
        return -1L
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val inputStream = contentResolver.openInputStream(uri)
                ?: throw IOException("Could not open $uri")
        // use closes the stream even when writing to the sink fails.
        inputStream.use { sink.writeAll(it.source()) }
    }
}
