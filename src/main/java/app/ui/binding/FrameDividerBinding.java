/*
 * Binds a FrameLayout that must contain a divider view, throwing a NullPointerException that names
 * the divider id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.ResourceIds;

public final class FrameDividerBinding {
    private final FrameLayout rootView;

    public final View divider;

    private FrameDividerBinding(FrameLayout rootView, View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    public static FrameDividerBinding bind(View rootView) {
        int id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout or this cast throws.
        return new FrameDividerBinding((FrameLayout) rootView, divider);
    }
}
