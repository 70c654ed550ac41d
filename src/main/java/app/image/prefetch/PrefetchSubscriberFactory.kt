/*
 * Creates the PrefetchSubscriber that ImagePrefetcher uses for each load attempt.
 */
package app.image.prefetch

interface PrefetchSubscriberFactory {

    fun create(): PrefetchSubscriber

}
