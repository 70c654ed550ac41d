/*
 * Binds the screen_input layout. inflate() creates it, and bind() finds a LinearLayout container,
 * primary and secondary buttons, an AppInput field, a TextInputLayout, an icon and a message text
 * below the ConstraintLayout root. Lookups run in a fixed order, and the first missing one ends
 * binding with a NullPointerException naming its ID. Otherwise the root is cast and all seven
 * views go to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.AppInput;

/**
 * Bound layout: screen + input + icon + message + buttons.
 */
public final class ScreenInputBinding {

    /**
     * Returned by getRoot(); set once from the cast root.
     */
    private final ConstraintLayout rootView;

    @NonNull public final LinearLayout container;
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;
    @NonNull public final AppInput input;
    @NonNull public final TextInputLayout inputLayout;
    @NonNull public final ImageView iconView;
    @NonNull public final TextView messageText;

    private ScreenInputBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout container,
            @NonNull Button primaryButton,
            @NonNull Button secondaryButton,
            @NonNull AppInput input,
            @NonNull TextInputLayout inputLayout,
            @NonNull ImageView iconView,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.input = input;
        this.inputLayout = inputLayout;
        this.iconView = iconView;
        this.messageText = messageText;
    }

    @NonNull
    public static ScreenInputBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block, so the code after the block can still read the ID
        // whose lookup failed.
        int id;
        missingView: {
            // Field names drop the input prefix of their IDs: container comes from inputContainer,
            // and so on down to messageText from inputMessageText.
            id = R.id.inputContainer;
            LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingView;
            id = R.id.inputPrimaryButton;
            Button primaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingView;
            id = R.id.inputSecondaryButton;
            Button secondaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingView;
            id = R.id.inputField;
            // input and inputLayout are separate lookups by their own IDs, so each must exist in
            // the layout for bind() to succeed.
            AppInput input = (AppInput) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (input == null) break missingView;
            id = R.id.inputFieldLayout;
            TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingView;
            id = R.id.inputIcon;
            ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingView;
            // Example: if every view but inputMessageText is present, six lookups succeed, the
            // seventh returns null, and the message names inputMessageText's resource.
            id = R.id.inputMessageText;
            TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingView;
            // The cast comes after the lookups, so a root of another type passes all seven checks
            // first and then throws ClassCastException.
            return new ScreenInputBinding(
                    (ConstraintLayout) rootView,
                    container,
                    primaryButton,
                    secondaryButton,
                    input,
                    inputLayout,
                    iconView,
                    messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScreenInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // parent only supplies layout params, since attachToRoot is false. addView runs only for
        // attach true, which needs a non-null parent.
        View view = inflater.inflate(R.layout.screen_input, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
