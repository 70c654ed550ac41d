/*
 * Binds the offer item layout: a FrameLayout root with an image, an action button, two text views
 * and a thumbnail RecyclerView. The one-argument inflate delegates with no parent and no attach.
 * The three-argument form inflates, can attach, then calls bind, which collects all five children
 * or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.ImageTextButton;

/**
 * View binding for {@link ColorIds#offerItemLayout}.
 */
public final class OfferItemBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final SimpleDraweeView image;

    @NonNull
    public final ImageTextButton actionButton;

    @NonNull
    public final AppTextView titleText;

    @NonNull
    public final AppTextView subtitleText;

    @NonNull
    public final RecyclerView thumbnailList;

    private OfferItemBinding(@NonNull FrameLayout root, @NonNull SimpleDraweeView image,
            @NonNull ImageTextButton actionButton, @NonNull AppTextView titleText,
            @NonNull AppTextView subtitleText, @NonNull RecyclerView thumbnailList) {
        this.root = root;
        this.image = image;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnailList = thumbnailList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static OfferItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from ColorIds and the child ids from ResourceIds. These must match
        // the views in the inflated layout, or the first lookup misses and bind throws.
        View root = inflater.inflate(ColorIds.offerItemLayout, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = ResourceIds.offerItemImage;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.offerItemActionButton;
            ImageTextButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.offerItemTitleText;
            AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.offerItemSubtitleText;
            AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The thumbnail list is found under the recyclerList id, so a missing list reports
            // that id's name.
            id = ResourceIds.recyclerList;
            RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailList == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast.
            return new OfferItemBinding((FrameLayout) rootView, image, actionButton, titleText,
                subtitleText, thumbnailList);
        }
        // id holds the first failing lookup, for example the title's id when title and subtitle
        // are both absent. getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
