package app.image.decode

import p2.d_2
import p2.h_2
import p2.m_2

/**
 * Produces a d_2 from an h_2 using the given length, quality info and options.
 */
interface ImageDecoder {

    /**
     * options is j2.d_2, a different type from the returned p2.d_2.
     */
    fun decode(encodedImage: h_2, length: Int, qualityInfo: m_2, options: j2.d_2): d_2

}
