/*
 * Binds a FrameLayout root holding an image view and a Fresco SimpleDraweeView, resolving both by
 * ID and throwing a NullPointerException that names the first absent one. The root is stored
 * privately and also exposed as the public container field. There is no inflate or getRoot here,
 * so callers supply an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;

/** @noinspection all */
public final class ImageFrameBinding {
    private final FrameLayout rootView;

    public final AppCompatImageView image;

    public final SimpleDraweeView avatar;

    /**
     * Same object as the root frame, not a child of it.
     */
    public final FrameLayout container;

    private ImageFrameBinding(FrameLayout rootView, AppCompatImageView image,
            SimpleDraweeView avatar, FrameLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.avatar = avatar;
        this.container = container;
    }

    /**
     * The image is checked before the avatar, so when both are absent the message names
     * image_frame_image.
     */
    public static ImageFrameBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.image_frame_image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.image_frame_avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            return new ImageFrameBinding((FrameLayout) rootView, image, avatar,
                    (FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
