/*
 * View binding for the fragment_sg_checkin layout with a ConstraintLayout root. inflate builds the
 * tree detached, optionally adds it to a parent, and hands it to bind, which resolves ten required
 * children one by one and stops at the first that is absent. On success all ten plus the root are
 * kept in final non-null fields, so later code reaches them without lookups or null checks.
 */
package app.ui.binding;

import lt.telrimex.app.R;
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

import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView barcodeText;

    @NonNull
    public final Button checkinButton;

    /**
     * Held only as a reference; the binding calls none of the MapView's own methods.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final ConstraintLayout mapContainer;

    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final LinearLayout checkinQrContainer;

    /**
     * A Barrier is a ConstraintLayout helper, yet bind still requires it, so a layout without it
     * fails.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView shopFormatIcon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button checkoutButton;

    private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView barcodeText,
            @NonNull Button checkinButton, @NonNull MapView mapView,
            @NonNull ConstraintLayout mapContainer, @NonNull ImageView barcodeImage,
            @NonNull LinearLayout checkinQrContainer, @NonNull Barrier barrier, @NonNull ImageView shopFormatIcon,
            @NonNull TextView subtitle, @NonNull Button checkoutButton) {
        this.rootView = rootView;
        this.barcodeText = barcodeText;
        this.checkinButton = checkinButton;
        this.mapView = mapView;
        this.mapContainer = mapContainer;
        this.barcodeImage = barcodeImage;
        this.checkinQrContainer = checkinQrContainer;
        this.barrier = barrier;
        this.shopFormatIcon = shopFormatIcon;
        this.subtitle = subtitle;
        this.checkoutButton = checkoutButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; addView runs afterwards and only when
        // attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_sg_checkin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after any break, it holds the id that could
        // not be found.
        missingId: {
            id = R.id.barcodeText;
            TextView barcodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (barcodeText == null) {
                break missingId;
            }

            id = R.id.checkinButton;
            Button checkinButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (checkinButton == null) {
                break missingId;
            }

            id = R.id.mapView;
            // The view with this id must be a MapView from the Google Play services maps library;
            // another type throws ClassCastException.
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.mapContainer;
            ConstraintLayout mapContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.barcodeImage;
            ImageView barcodeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (barcodeImage == null) {
                break missingId;
            }

            id = R.id.checkinQrContainer;
            LinearLayout checkinQrContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (checkinQrContainer == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.shopFormatIcon;
            ImageView shopFormatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shopFormatIcon == null) {
                break missingId;
            }

            // subtitle is a generic id; the first match found under rootView is the one used.
            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.checkoutButton;
            Button checkoutButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (checkoutButton == null) {
                break missingId;
            }

            // The root cast comes only after all ten lookups succeed, so a wrong root type
            // surfaces as ClassCastException, not as a missing-view error.
            return new ProfileCardBinding((ConstraintLayout) rootView, barcodeText, checkinButton, mapView,
                    mapContainer, barcodeImage, checkinQrContainer, barrier, shopFormatIcon, subtitle, checkoutButton);
        }
        // Example: with barcodeText through mapContainer present and barcodeImage absent, id
        // equals R.id.barcodeImage and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
