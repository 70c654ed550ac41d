/*
 * Binds the offers list layout: a FrameLayout root with header and content layouts, an
 * OffersFilter, the offers RecyclerView and a loader container. inflate builds the tree and
 * attaches it only on request. bind returns a binding holding all five children, or throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.OffersFilter;

/**
 * View binding for {@code R.layout.offers_list}.
 */
public final class OffersListBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final OffersFilter filter;

    @NonNull
    public final RecyclerView offersList;

    @NonNull
    public final FrameLayout loaderContainer;

    private OffersListBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout headerLayout,
            @NonNull FrameLayout contentLayout, @NonNull OffersFilter filter,
            @NonNull RecyclerView offersList, @NonNull FrameLayout loaderContainer) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.filter = filter;
        this.offersList = offersList;
        this.loaderContainer = loaderContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static OffersListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the inflated root that bind needs, while parent still
        // supplies layout params. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.offers_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OffersListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run header, content, filter, list, loader. With both filter and loader
            // missing, the message names filter.
            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.filter;
            OffersFilter filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            // The RecyclerView stored as offersList is looked up by the recyclerList id.
            id = R.id.recyclerList;
            RecyclerView offersList = ViewBindings.findChildViewById(rootView, id);
            if (offersList == null) {
                break missingId;
            }

            id = R.id.loader_container;
            FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (loaderContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout; getRoot returns this cast view.
            return new OffersListBinding((FrameLayout) rootView, headerLayout, contentLayout, filter,
                offersList, loaderContainer);
        }
        // getResourceName gives the full package:type/entry name for the message. When only the
        // loader is missing, it ends in id/loader_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
