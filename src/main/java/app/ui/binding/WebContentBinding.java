/*
 * Binds the web content layout: a ConstraintLayout root with a single required CustomWebView.
 * inflate creates the tree and attaches it to parent only on request. bind returns the binding or
 * throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.utils.CustomWebView;

/**
 * View binding for {@link R.layout#web_content}.
 */
public final class WebContentBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CustomWebView webView;

    private WebContentBinding(@NonNull ConstraintLayout root, @NonNull CustomWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the new root for bind. parent, if given, only
        // supplies layout params until addView runs.
        View root = inflater.inflate(R.layout.web_content, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the view if it is missing.
        int id;
        missingId: {
            id = R.id.webContentWebView;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast after the web view was found.
            return new WebContentBinding((ConstraintLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
