/*
 * Binds the web view layout: a ConstraintLayout root around one required CustomWebView. inflate
 * creates the tree and can attach it, then bind finds the web view beneath the root and builds the
 * binding or throws.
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
 * View binding for {@link R.layout#web_view_layout}.
 */
public final class WebViewLayoutBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CustomWebView webView;

    private WebViewLayoutBinding(@NonNull ConstraintLayout root, @NonNull CustomWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the new root rather than parent, so bind searches the
        // right tree.
        View root = inflater.inflate(R.layout.web_view_layout, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the view if it is missing.
        int id;
        missingId: {
            id = R.id.webViewLayoutWebView;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new WebViewLayoutBinding((ConstraintLayout) rootView, webView);
        }
        // Reached only when the web view is absent. The message ends with the resource name of
        // webViewLayoutWebView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
