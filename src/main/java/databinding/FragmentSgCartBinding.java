/*
 * Inflates or binds the Scan & Go cart layout and holds typed references to its root and ten child
 * views. inflate always inflates without attaching, adds the root to parent itself when asked,
 * then hands the view to bind. bind looks up each child by ID in a fixed order and stops at the
 * first one missing. The fields are final and set once in the private constructor, so a binding
 * can only come from inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

/**
 * View binding of fragment_sg_cart: the Scan &amp; Go cart list, its totals and buttons.
 */
public final class FragmentSgCartBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the view it is given to
     * ConstraintLayout, so a root of another type fails with ClassCastException once all ten IDs
     * are found.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Button addButton;
    @NonNull public final Button checkoutButton;
    @NonNull public final TextView emptyTextView;
    @NonNull public final View fadeViewBottom;
    @NonNull public final View fadeViewTop;
    @NonNull public final TextView helpTextView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Button removeButton;
    @NonNull public final TextView summaryTextView;
    @NonNull public final TextView totalTextView;

    private FragmentSgCartBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
            @NonNull Button checkoutButton, @NonNull TextView emptyTextView, @NonNull View fadeViewBottom,
            @NonNull View fadeViewTop, @NonNull TextView helpTextView, @NonNull RecyclerView recyclerView,
            @NonNull Button removeButton, @NonNull TextView summaryTextView, @NonNull TextView totalTextView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.checkoutButton = checkoutButton;
        this.emptyTextView = emptyTextView;
        this.fadeViewBottom = fadeViewBottom;
        this.fadeViewTop = fadeViewTop;
        this.helpTextView = helpTextView;
        this.recyclerView = recyclerView;
        this.removeButton = removeButton;
        this.summaryTextView = summaryTextView;
        this.totalTextView = totalTextView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSgCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand makes the returned
        // binding's root the inflated view, not parent. parent must be non-null whenever
        // attachToParent is true, because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_sg_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSgCartBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block, so after a break it still holds the ID that
        // was not found. For example, if addButton and checkoutButton are found but emptyTextView
        // is not, id is R.id.emptyTextView when control leaves the block.
        int id;
        missingId: {
            id = R.id.addButton;
            Button addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) break missingId;
            id = R.id.checkoutButton;
            Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutButton == null) break missingId;
            id = R.id.emptyTextView;
            TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) break missingId;
            id = R.id.fadeViewBottom;
            View fadeViewBottom = ViewBindings.findChildViewById(rootView, id);
            if (fadeViewBottom == null) break missingId;
            id = R.id.fadeViewTop;
            View fadeViewTop = ViewBindings.findChildViewById(rootView, id);
            if (fadeViewTop == null) break missingId;
            id = R.id.helpTextView;
            TextView helpTextView = ViewBindings.findChildViewById(rootView, id);
            if (helpTextView == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.removeButton;
            Button removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) break missingId;
            id = R.id.summaryTextView;
            TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (summaryTextView == null) break missingId;
            id = R.id.totalTextView;
            TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalTextView == null) break missingId;
            // Reached only when all ten lookups returned a view.
            return new FragmentSgCartBinding((ConstraintLayout) rootView, addButton, checkoutButton, emptyTextView,
                    fadeViewBottom, fadeViewTop, helpTextView, recyclerView, removeButton, summaryTextView,
                    totalTextView);
        }
        // getResourceName gives the full resource name of the missing ID, so the message points at
        // the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null. Callers therefore get either
        // a binding whose @NonNull fields are all set, or no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
