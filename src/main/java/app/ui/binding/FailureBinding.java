/*
 * Binds the failure layout, a ConstraintLayout root holding one FailureCustomView with ID
 * failureView. inflate() creates the layout and bind() looks that view up, then casts the root. If
 * the view is absent, bind() throws a NullPointerException with the ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.result.failure.FailureCustomView;

/**
 * Bound layout: failure view.
 */
public final class FailureBinding {

    private final ConstraintLayout rootView;

    /**
     * Never null in a built binding, since bind() throws before constructing when the lookup
     * fails.
     */
    @NonNull public final FailureCustomView failureView;

    private FailureBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FailureCustomView failureView) {
        this.rootView = rootView;
        this.failureView = failureView;
    }

    @NonNull
    public static FailureBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.failureView;
        // A view with ID failureView but of another class would fail this cast with
        // ClassCastException instead of reaching the null check.
        FailureCustomView failureView = (FailureCustomView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (failureView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes after the lookup, so a root of another type is only detected once
        // failureView is found.
        return new FailureBinding(
                (ConstraintLayout) rootView,
                failureView);
    }

    @NonNull
    public static FailureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // parent, if given, only supplies layout params. With attach true the view is added by
        // hand, which needs a non-null parent.
        View view = inflater.inflate(R.layout.failure, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
