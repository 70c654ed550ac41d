package app.ui.binding;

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

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;
import viewbinding.ViewBindings;

/**
 * Binds the coordinator layout. rootView doubles as the coordinatorLayout field.
 */
public final class CoordinatorBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    private CoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull Button backButton,
            @NonNull Button confirmButton, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText, @NonNull TextView messageText,
            @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null. parent only lends layout params during
     * inflation.
     */
    @NonNull
    public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.coordinatorLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout. Both casts below throw ClassCastException otherwise,
     * but only after all lookups pass.
     */
    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        // After a break, id names the first view not found in lookup order.
        int id;
        missingId: {
            id = ResourceIds.coordinatorBackButton;
            Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.coordinatorConfirmButton;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.coordinatorContentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.coordinatorTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.coordinatorMessageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.coordinatorContainer;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The coordinator is the root itself, so it needs no lookup and no missing-id check.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            return new CoordinatorBinding((CoordinatorLayout) rootView, backButton, confirmButton,
                    contentLayout, titleText, messageText, container, coordinatorLayout);
        }
        // Reached only by break. getResourceName throws Resources.NotFoundException for an unknown
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
