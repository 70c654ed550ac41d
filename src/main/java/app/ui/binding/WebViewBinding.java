/*
 * View binding for the receipt web view layout: inflate builds the tree detached, optionally adds
 * it to the parent, and bind resolves the single required SessionWebView before wrapping it with
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.web.SessionWebView;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SessionWebView sessionWebView;

    private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull SessionWebView sessionWebView) {
        this.rootView = rootView;
        this.sessionWebView = sessionWebView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.receipt_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id = R.id.sessionWebView;
        SessionWebView webView = (SessionWebView) ViewBindings.findChildViewById(rootView, id);
        // A missing web view fails immediately, with the resource name of sessionWebView in the
        // message.
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after the lookup
        // has succeeded.
        return new WebViewBinding((ConstraintLayout) rootView, webView);
    }
}
