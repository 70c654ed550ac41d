/*
 * Inflates the image_input layout and binds its image, text field and the field's TextInputLayout.
 * bind() looks them up in that order and, at the first one not found, throws a
 * NullPointerException naming its id; otherwise the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

public final class ImageInputBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final TextInputEditText textInput;

    public final TextInputLayout textInputLayout;

    private ImageInputBinding(ConstraintLayout rootView, ImageView imageView,
            TextInputEditText textInput, TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
    }

    public static ImageInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent gives layout params only; the view is added afterwards when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.image_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageInputBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the missing view; e.g. a
        // missing imageInputTextLayout means the image and text field checks both passed.
        missingId: {
            id = R.id.imageInputImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageInputEditText;
            TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.imageInputTextLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            return new ImageInputBinding((ConstraintLayout) rootView, imageView, textInput,
                    textInputLayout);
        }
        // Only reached through a break, with id holding the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
