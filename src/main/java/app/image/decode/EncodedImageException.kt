package app.image.decode

import com.facebook.imagepipeline.image.EncodedImage
/**
 * Unchecked exception that keeps the EncodedImage it concerns alongside the message.
 */
class EncodedImageException(message: String?, val encodedImage: EncodedImage) : RuntimeException(message)
