package app.camera.image;

import androidx.camera.core.ImageCaptureException;
/**
 * Unlike a plain function, apply may throw ImageCaptureException, which callers must catch or declare.
 */
public interface ThrowingFunction<I, O> {
    O apply(I input) throws ImageCaptureException;
}
