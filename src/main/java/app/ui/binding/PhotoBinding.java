/*
 * Binds an existing photo view, resolving the overlay image and the drawee photo view by id and
 * throwing with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;

public final class PhotoBinding {
    /**
     * Kept as a plain View, so bind() accepts any root type without a cast.
     */
    private final View rootView;

    public final ImageView overlayImage;

    public final SimpleDraweeView photoView;

    private PhotoBinding(View rootView, ImageView overlayImage, SimpleDraweeView photoView) {
        this.rootView = rootView;
        this.overlayImage = overlayImage;
        this.photoView = photoView;
    }

    public static PhotoBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming the view that was not
            // found.
            id = R.id.photo_overlay;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = R.id.photo_view;
            SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            return new PhotoBinding(rootView, overlayImage, photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
