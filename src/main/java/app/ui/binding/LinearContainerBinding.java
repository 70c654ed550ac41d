/*
 * Wraps an existing view whose root is a LinearLayout, with no child lookups and no inflate path.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * View binding for a layout whose root is a {@link LinearLayout}.
 */
public final class LinearContainerBinding {
    @NonNull
    private final LinearLayout root;

    private LinearContainerBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static LinearContainerBinding bind(@NonNull View rootView) {
        // Null is rejected here with the argument name. A root that is not a LinearLayout fails at
        // the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearContainerBinding((LinearLayout) rootView);
    }
}
