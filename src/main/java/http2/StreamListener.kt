package http2

import okio.BufferedSource
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import java.io.IOException

/** Listener for data, headers and resets received on a stream. */
interface StreamListener {
    /** Called when data bytes are received on a stream. */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /** Called when request headers are received. */
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /** Called when response headers are received. */
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    /** Called when the peer has reset the stream.  */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        @JvmField
        val NO_OP: StreamListener = NoOpStreamListener()

        // Accepts every stream and throws away whatever arrives on it, keeping no per-stream
        // state.
        private class NoOpStreamListener: StreamListener {
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean,
            ): Boolean {
                // Consumes exactly byteCount bytes so that what the source yields next is no
                // longer this stream's data.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRequest(
                streamId: Int,
                requestHeaders: List<Header>,
            ): Boolean = true

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean,
            ): Boolean = true

            // Nothing is kept per stream, so a reset needs no cleanup.
            override fun onRstStream(
                streamId: Int,
                errorCode: ErrorCode,
            ): Unit = Unit
        }
    }
}
