/*
 * Binds the single photo view of the offer picture layout, which inflate adds straight into the
 * given parent; the parent, not a newly inflated root, becomes the binding's root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.WrapContentDraweeView;
import androidx.viewbinding.ViewBindings;

public final class PhotoViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final WrapContentDraweeView photo;

    private PhotoViewBinding(@NonNull View rootView, @NonNull WrapContentDraweeView photo) {
        this.rootView = rootView;
        this.photo = photo;
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so bind then searches
        // parent's children for the photo view.
        inflater.inflate(R.layout.view_offer_picture, parent);
        return bind(parent);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View rootView) {
        int id = R.id.photo;
        WrapContentDraweeView photo = (WrapContentDraweeView) ViewBindings.findChildViewById(rootView, id);
        if (photo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PhotoViewBinding(rootView, photo);
    }
}
