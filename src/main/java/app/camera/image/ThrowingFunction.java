package app.camera.image;

import v.K_2;

/**
 * Unlike a plain function, apply may throw K_2, which callers must catch or declare.
 */
public interface ThrowingFunction<I, O> {
    O apply(I input) throws K_2;
}
