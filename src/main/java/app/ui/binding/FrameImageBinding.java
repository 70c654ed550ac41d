/*
 * Binds a FrameLayout holding the frameImage ImageView; if that child is missing, its resource
 * name is put into a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

public final class FrameImageBinding {
    private final FrameLayout rootView;

    public final ImageView imageView;

    private FrameImageBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    public static FrameImageBinding bind(View rootView) {
        int id = R.id.frameImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root other than a FrameLayout makes this cast throw ClassCastException.
        return new FrameImageBinding((FrameLayout) rootView, imageView);
    }
}
