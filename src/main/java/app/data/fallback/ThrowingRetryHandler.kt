package app.data.fallback

import n0.CorruptionException
import n0.d_2

/**
 * A [d_2] implementation which does nothing but forwarding exception.
 */
class ThrowingRetryHandler<T> : d_2<T> {
    /**
     * Never returns; the caller receives the same CorruptionException instance.
     */
    override suspend fun handle(ex: CorruptionException): T {
        throw ex
    }
}
