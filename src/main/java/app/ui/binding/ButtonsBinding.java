/*
 * Binds an already inflated empty-state view: bind() resolves its button, image and text by id in
 * that order and stops at the first one not found, reporting its resource name in a
 * NullPointerException. It has no inflate method, so it is built from a view that already exists,
 * as ContactsScreenBinding does for its empty_state child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

public final class ButtonsBinding {
    private final ConstraintLayout rootView;

    public final Button button;

    public final ImageView imageView;

    public final TextView textView;

    private ButtonsBinding(ConstraintLayout rootView, Button button, ImageView imageView,
            TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonsBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so the failure message after this block always names
        // the view that was missing.
        missingId: {
            id = R.id.empty_state_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.empty_state_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.empty_state_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // getRoot() returns this cast root, so the view passed in must be a ConstraintLayout.
            return new ButtonsBinding((ConstraintLayout) rootView, button, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
