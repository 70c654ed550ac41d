package app.data.fallback

import n0.CorruptionException
import n0.d_2

/**
 * A [d_2] implementation which forwards [CorruptionException] to [produceNewData]
 * and uses its result as a fallback value.
 */
class FallbackDataSource<T>(
    private val produceNewData: (CorruptionException) -> T,
) : d_2<T> {
    /**
     * The result of produceNewData becomes the value; if it throws, that exception propagates
     * instead.
     */
    override suspend fun handle(ex: CorruptionException): T =
        produceNewData.invoke(ex)
}
