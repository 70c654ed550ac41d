/*
 * Binds the input-with-image layout. inflate creates the ConstraintLayout tree, can attach it, and
 * passes it to bind, which requires an AppInput and an ImageView under the root. The root sits in
 * a private field with no getter, so callers reach the tree only through the two public views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.AppInput;

/**
 * View binding for {@link ColorIds#inputImageLayout}.
 */
public final class InputImageBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppInput input;

    @NonNull
    public final ImageView image;

    private InputImageBinding(@NonNull ConstraintLayout root, @NonNull AppInput input,
            @NonNull ImageView image) {
        this.root = root;
        this.input = input;
        this.image = image;
    }

    @NonNull
    public static InputImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root the inflated layout. With attachToParent true, a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.input_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputImageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.inputImageInput;
            AppInput input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // The icon id fills the field named image, so a missing icon is reported as
            // inputImageIcon.
            id = R.id.inputImageIcon;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast.
            return new InputImageBinding((ConstraintLayout) rootView, input, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
