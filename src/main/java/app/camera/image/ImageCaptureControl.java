/*
 * Extends g0_2 with a capture call taking two ints and returning a future, and a reset.
 */
package app.camera.image;

import v.g0_2;

public interface ImageCaptureControl extends g0_2 {
    com.google.common.util.concurrent.ListenableFuture<Void> capture(int first, int second);

    void reset();
}
