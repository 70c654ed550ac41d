/*
 * Builds a pipeline ImageRequest from a URL string via ImageRequest.fromUri.
 */
package app.image.prefetch

import com.facebook.imagepipeline.request.ImageRequest

class ImageRequestFactory {

    fun createRequest(url: String) =
        ImageRequest.fromUri(url)

}
