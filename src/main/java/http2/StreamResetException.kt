package http2

import java.io.IOException

/**
 * errorCode is the code the reset carried, and it is also put into the message.
 */
class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
