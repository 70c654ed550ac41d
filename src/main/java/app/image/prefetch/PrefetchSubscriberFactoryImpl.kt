/*
 * Returns a new PrefetchSubscriber on every call, never a shared one.
 */
package app.image.prefetch

class PrefetchSubscriberFactoryImpl : PrefetchSubscriberFactory {

    override fun create() = PrefetchSubscriber()

}
