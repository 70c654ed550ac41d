/*
 * Holds typed references to the views of the sheet_sg_cart_reset layout, so callers need no ID
 * lookups of their own. inflate() builds that layout and passes its root to bind(). bind() casts
 * the root to ConstraintLayout, looks up firstButton, secondButton and statusText below it, and
 * hands them to the private constructor. The root serves both as getRoot() and as
 * containerCartResetSheet. bind() either finds all three children or throws, so every field of a
 * built binding is set.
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
 * Bound layout action strip: buttons + status text.
 * The root view doubles as the content layout.
 */
public final class ActionBarBinding {

    /**
     * Set once in the constructor and returned by getRoot(). Every field is final, so a binding
     * stays tied to the view tree it was made from.
     */
    private final ConstraintLayout rootView;

    @NonNull public final ConstraintLayout containerCartResetSheet;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final TextView statusText;

    /**
     * bind() always passes the same object as rootView and containerCartResetSheet.
     */
    private ActionBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerCartResetSheet,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.containerCartResetSheet = containerCartResetSheet;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.statusText = statusText;
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up. A failed lookup leaves the labelled block with id still
        // on that ID, and the error message then names it.
        int id;
        // The cast comes before any lookup, so a root of another type fails here with
        // ClassCastException rather than a missing-view error.
        ConstraintLayout containerCartResetSheet = (ConstraintLayout) rootView;
        missingView: {
            id = R.id.firstButton;
            Button firstButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) break missingView;
            id = R.id.secondButton;
            Button secondButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) break missingView;
            id = R.id.statusText;
            TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingView;
            return new ActionBarBinding(
                    containerCartResetSheet,
                    containerCartResetSheet,
                    firstButton,
                    secondButton,
                    statusText);
        }
        // Example: firstButton is found but secondButton is not. The break follows id =
        // R.id.secondButton, so getResourceName yields that ID's full resource name and the
        // exception reports it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // Giving the inflater the parent with attachToRoot false lets it create layout params for
        // that parent without adding the view. The attach branch then adds it by hand, and with
        // attach true the parent must be non-null because addView is called on it.
        View view = inflater.inflate(R.layout.sheet_sg_cart_reset, parent, false);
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
