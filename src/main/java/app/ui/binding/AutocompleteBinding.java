/*
 * Inflates the autocomplete layout and binds its single AppAutocompleteInput, throwing a
 * NullPointerException that names the id when that child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.AppAutocompleteInput;

public final class AutocompleteBinding {
    private final ConstraintLayout rootView;

    public final AppAutocompleteInput input;

    private AutocompleteBinding(ConstraintLayout rootView, AppAutocompleteInput input) {
        this.rootView = rootView;
        this.input = input;
    }

    public static AutocompleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; the root is attached by addView when asked, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.autocomplete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AutocompleteBinding bind(View rootView) {
        int id = R.id.autocompleteInput;
        AppAutocompleteInput input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a ConstraintLayout or this cast throws.
        return new AutocompleteBinding((ConstraintLayout) rootView, input);
    }
}
