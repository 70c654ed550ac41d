/*
 * View binding for the fragment_sg_scan layout, whose root must be a CoordinatorLayout. bind looks
 * up six required children in a fixed order, throws naming the first one missing, and otherwise
 * builds a holder of final non-null references. inflate builds the tree detached and adds it to
 * the parent only on request.
 */
package app.ui.binding;

import lt.telrimex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

public final class CoordinatorBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button errorButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout scannerContainer;

    /**
     * Not looked up by id: bind assigns the root itself, so this field and getRoot return the same
     * object.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    private CoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull Button backButton,
            @NonNull Button errorButton, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull FrameLayout scannerContainer, @NonNull CoordinatorLayout coordinatorLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.errorButton = errorButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scannerContainer = scannerContainer;
        this.coordinatorLayout = coordinatorLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false keeps the parent's layout params on the root without attaching
        // it; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sg_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one error path; id holds the id of the
        // lookup that failed.
        missingId: {
            id = R.id.backButton;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.errorButton;
            Button errorButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (errorButton == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            // If a view with this id exists but is not a ConstraintLayout, the cast throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.scannerContainer;
            FrameLayout scannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (scannerContainer == null) {
                break missingId;
            }

            // The root needs no lookup, so it cannot be reported as missing; a root of another
            // type throws ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            return new CoordinatorBinding((CoordinatorLayout) rootView, backButton, errorButton,
                    contentLayout, titleText, subtitleText, scannerContainer, coordinatorLayout);
        }
        // For example, with backButton present but errorButton absent, id is R.id.errorButton here
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
