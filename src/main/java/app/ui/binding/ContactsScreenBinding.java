/*
 * Binds the contacts screen: a floating action button, a list and an empty-state block. bind()
 * resolves them by id in that order and hands the empty_state child to ButtonsBinding.bind(), so
 * its own button, image and text must exist too. inflate() builds the tree detached and attaches
 * it only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lt.telrimex.app.R;
import lt.telrimex.app.ResourceIds;

public final class ContactsScreenBinding {
    private final ConstraintLayout rootView;

    public final FloatingActionButton fab;

    public final RecyclerView recyclerView;

    public final ButtonsBinding emptyState;

    private ContactsScreenBinding(ConstraintLayout rootView, FloatingActionButton fab,
            RecyclerView recyclerView, ButtonsBinding emptyState) {
        this.rootView = rootView;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContactsScreenBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params and is returned unattached.
        return inflate(inflater, null, false);
    }

    public static ContactsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.contacts_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactsScreenBinding bind(View rootView) {
        int id;
        // Setting id before each lookup keeps it pointing at the view that was missing when the
        // block is left.
        missingId: {
            id = R.id.contacts_fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.contacts_screen_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.empty_state;
            View empty_state = ViewBindings.findChildViewById(rootView, id);
            if (empty_state == null) {
                break missingId;
            }
            // A missing child inside empty_state is reported by ButtonsBinding with its own id,
            // not by the message below.
            ButtonsBinding emptyState = ButtonsBinding.bind(empty_state);

            return new ContactsScreenBinding((ConstraintLayout) rootView, fab, recyclerView,
                    emptyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
