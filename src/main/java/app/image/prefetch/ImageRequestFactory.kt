package app.image.prefetch

import app.task.a_2

class ImageRequestFactory {

    /**
     * Request creation sits behind a class so ImagePrefetcher receives it as a dependency.
     */
    fun createRequest(url: String) =
        a_2.b(url)

}
