/*
 * Wraps the dialog card layout as a ViewBinding whose FrameLayout root holds one required
 * MaximaCardView. inflate creates the tree and passes it to bind. bind checks for the card child
 * and throws a NullPointerException with the resource name when the card is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.physical.MaximaCardView;

/**
 * View binding of dialog_maxima_card: the frame shown by MaximaCardDialogFragment and its
 * MaximaCardView.
 */
public final class MaximaCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaximaCardView cardView;

    private MaximaCardBinding(@NonNull FrameLayout rootView, @NonNull MaximaCardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    /**
     * Implementing ViewBinding.getRoot lets generic code that holds only a ViewBinding reach the
     * same FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaximaCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attachToParent set to true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_maxima_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaximaCardBinding bind(@NonNull View rootView) {
        int id = R.id.cardView;
        MaximaCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast follows the lookup, so a root that is not a FrameLayout but has a card child
        // fails with ClassCastException.
        return new MaximaCardBinding((FrameLayout) rootView, cardView);
    }
}
