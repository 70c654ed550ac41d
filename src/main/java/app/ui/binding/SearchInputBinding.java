/*
 * Binds a FrameLayout root to an icon and an InputEditText field found by ID. bind checks the icon
 * first, then the field, and throws a NullPointerException naming the first absent one. There is
 * no inflate or getRoot, so the caller supplies the view and keeps its own reference to the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.InputEditText;

/** @noinspection all */
public final class SearchInputBinding {
    private final FrameLayout rootView;

    public final ImageView icon;

    public final InputEditText input;

    private SearchInputBinding(FrameLayout rootView, ImageView icon, InputEditText input) {
        this.rootView = rootView;
        this.icon = icon;
        this.input = input;
    }

    public static SearchInputBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.search_input_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.search_input_edit_text;
            InputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // The cast to FrameLayout happens only here, after both children have been found.
            return new SearchInputBinding((FrameLayout) rootView, icon, input);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
