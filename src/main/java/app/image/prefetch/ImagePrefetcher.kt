/*
 * Fills the image pipeline's bitmap cache with each non-null image URL of a game item. Every URL
 * gets its own PrefetchSubscriber, which turns the pipeline's data source into a Completable.
 * Failures are retried twice and then dropped, so one failed image does not fail the whole
 * prefetch.
 */
package app.image.prefetch

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.facebook.imagepipeline.core.ImagePipeline
import lt.telrimex.aciu.features.discounts.game.GameItem

/**
 * Responsible for prefetching game images.
 */
class ImagePrefetcher(
    private val imagePipeline: ImagePipeline,
    private val prefetchSubscriberFactory: PrefetchSubscriberFactory,
    private val imageRequestFactory: ImageRequestFactory,
) {

    fun prefetch(gameItem: GameItem): Completable {
        // Null URL fields are dropped. The remaining URLs load concurrently, and an item with none
        // completes immediately.
        return Observable.fromIterable(getGameItemUrls(gameItem).filterNotNull())
            .flatMapCompletable { imageUrl ->
                Single.fromCallable {
                    // Runs again on each retry, so every attempt gets a fresh subscriber, request
                    // and data source, since a terminated subject cannot be reused.
                    prefetchSubscriberFactory.create()
                }
                    .flatMapCompletable { prefetchSubscriber ->
                        val imageRequest = imageRequestFactory.createRequest(imageUrl)
                        val datasource = imagePipeline.prefetchToBitmapCache(imageRequest!!, null)

                        prefetchSubscriber.subscribeTo(datasource)
                    }
                    .retry(2)
                    .onErrorComplete()
            }
    }

    private fun getGameItemUrls(gameItem: GameItem) =
        listOf(
            gameItem.bannerImgUrl,
            gameItem.backgroundImgUrl,
            gameItem.initCenterImgUrl,
            gameItem.logoSmallImgUrl,
            gameItem.firstGiftImgUrl,
            gameItem.secondGiftImgUrl,
            gameItem.thirdGiftImgUrl,
            gameItem.finalGiftImgUrl,
            gameItem.finalGiftOpenImgUrl,
            gameItem.primaryButtonImgUrl,
            gameItem.secondaryButtonImgUrl
        )
}
