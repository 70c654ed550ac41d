/*
 * Binds the sheet_sg_checkout_confirm layout. inflate() builds it, and bind() looks up
 * primaryButton, messageText and secondaryButton below the root, in that order. It then wraps them
 * with the root in an immutable holder. The root is cast to ConstraintLayout only after all three
 * lookups succeed, and that cast supplies both rootView and containerCheckoutConfirmSheet.
 */
package app.ui.binding;

import lt.telrimex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


/**
 * Bound dialog layout: message + two buttons.
 */
public final class DialogButtonsBinding {

    /**
     * Returned by getRoot() and fixed for the binding's lifetime.
     */
    private final ConstraintLayout rootView;

    @NonNull public final Button primaryButton;
    @NonNull public final TextView messageText;
    @NonNull public final Button secondaryButton;
    @NonNull public final ConstraintLayout containerCheckoutConfirmSheet;

    private DialogButtonsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button primaryButton,
            @NonNull TextView messageText,
            @NonNull Button secondaryButton,
            @NonNull ConstraintLayout containerCheckoutConfirmSheet) {
        // rootView and containerCheckoutConfirmSheet receive the same object from bind().
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.messageText = messageText;
        this.secondaryButton = secondaryButton;
        this.containerCheckoutConfirmSheet = containerCheckoutConfirmSheet;
    }

    @NonNull
    public static DialogButtonsBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup, so the exception after the block can report which
        // child was absent.
        int id;
        missingView: {
            id = R.id.primaryButton;
            // Lookup order decides which ID is reported when several are absent. With messageText
            // and secondaryButton both missing, the break after messageText ends the search and
            // only that ID appears.
            Button primaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingView;
            id = R.id.messageText;
            TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingView;
            id = R.id.secondaryButton;
            Button secondaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingView;
            // containerCheckoutConfirmSheet is the root itself, not a child, so it needs no lookup and can never be
            // the missing view.
            ConstraintLayout containerCheckoutConfirmSheet = (ConstraintLayout) rootView;
            // The casts follow the lookups, so a root that is not a ConstraintLayout and also
            // lacks a child reports the missing child, not a ClassCastException.
            return new DialogButtonsBinding(
                    (ConstraintLayout) rootView,
                    primaryButton,
                    messageText,
                    secondaryButton,
                    containerCheckoutConfirmSheet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is false: parent is only used for layout params here. The addView below
        // needs a non-null parent and runs only when attach is true.
        View view = inflater.inflate(R.layout.sheet_sg_checkout_confirm, parent, false);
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
