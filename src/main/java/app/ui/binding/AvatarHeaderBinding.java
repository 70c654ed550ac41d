/*
 * Holds typed references to a ConstraintLayout header and its three children: a badge image, a
 * Fresco SimpleDraweeView and a title text. inflate builds the header from R.layout.avatar_header
 * and hands the new root to bind, which can also take a view inflated elsewhere. bind resolves the
 * children in order and throws a NullPointerException naming the first absent ID. getRoot and the
 * public root field return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

/** @noinspection all */
public final class AvatarHeaderBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView badgeImage;

    public final SimpleDraweeView avatar;

    public final ConstraintLayout root;

    public final AppTextView titleText;

    private AvatarHeaderBinding(ConstraintLayout rootView, ConstraintLayout root,
            AppCompatImageView badgeImage, SimpleDraweeView avatar, AppTextView titleText) {
        this.rootView = rootView;
        this.root = root;
        this.badgeImage = badgeImage;
        this.avatar = avatar;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AvatarHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params from the
        // parent without adding the view. Attachment is then done by hand, so bind always receives
        // the header root itself; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.avatar_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvatarHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type fails with
            // ClassCastException before any child is searched.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.avatar_header_badge_image;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.avatar_header_avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.avatar_header_title_text;
            AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed, so each view field of a returned
            // instance is non-null.
            return new AvatarHeaderBinding((ConstraintLayout) rootView, root, badgeImage, avatar,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
