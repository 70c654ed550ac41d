/*
 * Binds the image card layout: a ConstraintLayout root holding a content layout, an image, a
 * divider and a label. inflate produces the tree and hands it to bind. bind fetches the four
 * children in order and builds the binding only when all exist; otherwise it throws, naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

/**
 * View binding for {@link ColorIds#imageCardLayout}.
 */
public final class ImageCardBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelText;

    private ImageCardBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView image, @NonNull View divider,
            @NonNull TextView labelText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.image = image;
        this.divider = divider;
        this.labelText = labelText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params and attaching is done by hand, so the returned
        // view stays the card root rather than parent.
        View root = inflater.inflate(R.layout.image_card, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.imageCardContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.imageCardImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // divider is typed as plain View, so a view of any class under this id satisfies the
            // lookup.
            id = R.id.imageCardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.imageCardLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout. Otherwise the cast fails, even after all four
            // children were found.
            return new ImageCardBinding((ConstraintLayout) rootView, contentLayout, image, divider,
                labelText);
        }
        // Reached only through a break, with id holding the first missing view's id. If both image
        // and label are absent, the message names imageCardImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
