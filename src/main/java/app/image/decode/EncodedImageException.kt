package app.image.decode

import p2.h_2

/**
 * Unchecked exception that keeps the h_2 it concerns alongside the message.
 */
class EncodedImageException(message: String?, val encodedImage: h_2) : RuntimeException(message)
