/*
 * Binds the contacts list layout. inflate() builds the tree and optionally attaches it. bind()
 * resolves six required views in order: the scroll view, the text input and its layout, the
 * drag-and-drop list, the suggestions list and the save button. It throws with the name of the
 * first id it cannot find. The constructor then looks up addContainer on its own, outside that
 * check. Field names and constructor parameter names differ: recyclerViewProducts holds the drag
 * list and shoppingListAddProductButton holds the save button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;

public final class ContactsListBinding {
    private final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    public final TextInputEditText textInput;

    public final TextInputLayout textInputLayout;

    /**
     * Filled from the DragDropSwipeRecyclerView found under contactsListDragRecycler.
     */
    public final DragDropSwipeRecyclerView recyclerViewProducts;

    public final RecyclerView recyclerViewSuggestions;

    /**
     * Holds the button found under contactsListSaveButton.
     */
    public final Button shoppingListAddProductButton;

    /**
     * Unlike the other fields this view is not required; it is null when the layout has no
     * contactsListAddContainer.
     */
    public final View addContainer;

    private ContactsListBinding(ConstraintLayout rootView, NestedScrollView scrollView,
            TextInputEditText textInput, TextInputLayout textInputLayout,
            DragDropSwipeRecyclerView recyclerView, RecyclerView contactsRecyclerView,
            Button saveButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.recyclerViewProducts = recyclerView;
        this.recyclerViewSuggestions = contactsRecyclerView;
        this.shoppingListAddProductButton = saveButton;
        // Looked up after the required views have passed, so its absence never reaches the
        // missing-id exception in bind().
        this.addContainer = ViewBindings.findChildViewById(rootView, ResourceIds.contactsListAddContainer);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContactsListBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ContactsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; it must be non-null when attachToParent is true,
        // since addView is then called on it.
        View root = inflater.inflate(ColorIds.contactsList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactsListBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id still names the first view that
        // was not found; e.g. a break at the save button check means the first five views were all
        // present.
        missingId: {
            id = ResourceIds.contactsListScroll;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.contactsListEditText;
            TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = ResourceIds.contactsListTextLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = ResourceIds.contactsListDragRecycler;
            DragDropSwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.contactsListRecycler;
            RecyclerView contactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contactsRecyclerView == null) {
                break missingId;
            }

            id = ResourceIds.contactsListSaveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ContactsListBinding((ConstraintLayout) rootView, scrollView, textInput,
                    textInputLayout, recyclerView, contactsRecyclerView, saveButton);
        }
        // Reached only through a break, so id here is always one of the six required ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
