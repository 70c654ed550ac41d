package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The child-view lookup that bindings call under this name: androidx's ViewBindings.findChildViewById.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
