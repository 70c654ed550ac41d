/*
 * Creates a new WindowInsets.Builder on each call, so callers never share builder state.
 */
package app.res;

import android.view.WindowInsets;

public final class InsetsBuilders {
        public static WindowInsets.Builder newInsetsBuilder() {
          return new WindowInsets.Builder();
        }
}
