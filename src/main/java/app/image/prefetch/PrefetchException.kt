/*
 * Error that PrefetchSubscriber emits when the pipeline fails to load an image.
 */
package app.image.prefetch

class PrefetchException(message: String) : Exception(message)
