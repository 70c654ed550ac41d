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

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;

/**
 * Binds the settings form: back and save buttons, the text field with its layout, and a status
 * line. The root is a ScrollView.
 */
public final class SettingsFormBinding {
    private final ScrollView rootView;

    public final ImageButton backButton;

    public final Button saveButton;

    public final TextInputEditText textInput;

    public final TextInputLayout textInputLayout;

    public final TextView statusText;

    private SettingsFormBinding(ScrollView rootView, ImageButton backButton, Button saveButton,
            TextInputEditText textInput, TextInputLayout textInputLayout, TextView statusText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.statusText = statusText;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflated detached, so the parent only sets layout params. With attachToParent true the root
     * is added by hand, which throws on a null parent.
     */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.settingsForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsFormBinding bind(View rootView) {
        int id;
        // Five required views in a fixed order. id keeps the last one tried, so the message names
        // the first missing one even when several are missing.
        missingId: {
            id = ResourceIds.settingsBackButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.settingsSaveButton;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = ResourceIds.settingsEditText;
            TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = ResourceIds.settingsTextLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = ResourceIds.settingsStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a ScrollView.
            return new SettingsFormBinding((ScrollView) rootView, backButton, saveButton,
                    textInput, textInputLayout, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
