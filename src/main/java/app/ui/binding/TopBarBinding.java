/*
 * Gives typed access to the children of the top bar, whose root is a FrameLayout: the left icon,
 * the text header, the logo, two search inputs and the divider. bind is the only way to build one,
 * and no inflate method is offered, so the caller passes in a view it already has. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent. In that case it
 * throws with that id's resource name, so every field of a built binding is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppCleanableAutoCompleteTextView;
import lt.telrimex.aciu.common.ui.font.widget.AppCleanableInput;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

/**
 * Binds top_bar, merged into TopBar: the root is that FrameLayout, holding the left button, the
 * four header variants (text, logo, search, autocomplete search) and the focus-taking divider.
 */
public final class TopBarBinding {
    /**
     * The root is private and is reached only through getRoot.
     */
    private final FrameLayout rootView;

    public final ImageView leftIcon;

    public final AppTextView textHeader;

    public final ImageView imageLogo;

    public final AppCleanableInput inputHeaderSearch;

    public final AppCleanableAutoCompleteTextView inputAutocompleteSearch;

    public final View divider;

    private TopBarBinding(FrameLayout rootView, ImageView leftIcon, AppTextView textHeader,
            ImageView imageLogo, AppCleanableInput inputHeaderSearch,
            AppCleanableAutoCompleteTextView inputAutocompleteSearch, View divider) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.textHeader = textHeader;
        this.imageLogo = imageLogo;
        this.inputHeaderSearch = inputHeaderSearch;
        this.inputAutocompleteSearch = inputAutocompleteSearch;
        this.divider = divider;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the FrameLayout itself and not one of its ancestors. It is cast below, and
     * findChildViewById searches the views beneath rootView, not rootView itself.
     */
    public static TopBarBinding bind(View rootView) {
        // The current id is kept outside the block, so after a break it identifies the missing
        // view for the message.
        int id;
        // Every break from this labeled block skips construction and goes on to the throw.
        missingId: {
            id = R.id.top_bar_left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.top_bar_text_header;
            AppTextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }
            id = R.id.top_bar_image_logo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }
            id = R.id.top_bar_input_header_search;
            AppCleanableInput inputHeaderSearch = ViewBindings.findChildViewById(rootView, id);
            if (inputHeaderSearch == null) {
                break missingId;
            }
            id = R.id.top_bar_input_autocomplete_search;
            AppCleanableAutoCompleteTextView inputAutocompleteSearch =
                    ViewBindings.findChildViewById(rootView, id);
            if (inputAutocompleteSearch == null) {
                break missingId;
            }
            id = R.id.top_bar_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // This cast throws ClassCastException when the bound root is not a FrameLayout.
            return new TopBarBinding((FrameLayout) rootView, leftIcon, textHeader, imageLogo,
                    inputHeaderSearch, inputAutocompleteSearch, divider);
        }
        // The numeric id becomes a readable "package:type/entry" name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
