package app.camera.image;

import v.g0_2;

/**
 * Extends g0_2 with a two-int capture call and a reset.
 */
public interface ImageCaptureControl extends g0_2 {
    E4.d_2<Void> capture(int first, int second);

    void reset();
}
