package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;
import viewbinding.ViewBindings;

/**
 * Holds the ten views of the profile card. All are non-null once bind returns.
 */
public final class ProfileCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final ConstraintLayout mapContainer;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button secondaryButton;

    private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull Button actionButton, @NonNull MapView mapView,
            @NonNull ConstraintLayout mapContainer, @NonNull ImageView avatar,
            @NonNull LinearLayout infoLayout, @NonNull Barrier barrier, @NonNull ImageView icon,
            @NonNull TextView subtitle, @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.title = title;
        this.actionButton = actionButton;
        this.mapView = mapView;
        this.mapContainer = mapContainer;
        this.avatar = avatar;
        this.infoLayout = infoLayout;
        this.barrier = barrier;
        this.icon = icon;
        this.subtitle = subtitle;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null. The view is inflated detached so parent
     * only lends its layout params.
     */
    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.profileCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. The cast checks this only after all ten lookups
     * succeed.
     */
    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception names the first missing view.
        // Reordering lookups changes which one is named when several are absent.
        int id;
        missingId: {
            id = ResourceIds.profileTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.profileActionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.profileMapView;
            // MapView draws only after its owner forwards lifecycle calls such as onCreate and
            // onResume to it; binding it does not do that.
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = ResourceIds.profileMapContainer;
            ConstraintLayout mapContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = ResourceIds.profileAvatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds.profileInfoLayout;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ResourceIds.profileBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ResourceIds.profileIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.profileSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.profileSecondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            return new ProfileCardBinding((ConstraintLayout) rootView, title, actionButton, mapView,
                    mapContainer, avatar, infoLayout, barrier, icon, subtitle, secondaryButton);
        }
        // Reached only through a break, so id is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
