package app.image.decode

import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
/**
 * Produces a CloseableImage from an EncodedImage using the given length, quality info and options.
 */
interface ImageDecoder {

    /**
     * options is com.facebook.imagepipeline.common.ImageDecodeOptions, a different type from the returned com.facebook.imagepipeline.image.CloseableImage.
     */
    fun decode(encodedImage: EncodedImage, length: Int, qualityInfo: QualityInfo, options: com.facebook.imagepipeline.common.ImageDecodeOptions): CloseableImage

}
