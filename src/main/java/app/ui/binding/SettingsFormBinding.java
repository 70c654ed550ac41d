/*
 * Binds the controller_onboarding_email layout, whose root is a ScrollView. inflate() builds it
 * and optionally attaches it. bind() resolves the back button, save button, email input, its
 * layout and the status text in that order. The first view not found stops the lookups and its
 * resource name goes into a NullPointerException; otherwise all five are stored as final fields
 * and getRoot() returns the ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

public final class SettingsFormBinding {
    private final ScrollView rootView;

    public final ImageButton backButton;

    public final Button saveButton;

    public final TextInputEditText inputEmail;

    public final TextInputLayout layoutEmail;

    public final TextView statusText;

    private SettingsFormBinding(ScrollView rootView, ImageButton backButton, Button saveButton,
            TextInputEditText inputEmail, TextInputLayout layoutEmail, TextView statusText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.inputEmail = inputEmail;
        this.layoutEmail = layoutEmail;
        this.statusText = statusText;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached uses parent for layout params only; addView then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.controller_onboarding_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsFormBinding bind(View rootView) {
        int id;
        // Each id assignment comes before its lookup, so the message after the block names the
        // missing view; e.g. an absent inputEmail exits at the third check with id set to
        // R.id.inputEmail.
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.inputEmail;
            TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.layoutEmail;
            TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The cast requires the root to be a ScrollView, matching the type getRoot() returns.
            return new SettingsFormBinding((ScrollView) rootView, backButton, saveButton,
                    inputEmail, layoutEmail, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
