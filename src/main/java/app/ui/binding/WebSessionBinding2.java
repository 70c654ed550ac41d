/*
 * Binds the controller_web_session layout, a FrameLayout root holding a SessionWebView with ID
 * webView. inflate() creates the layout, optionally under a parent, and bind() finds the web view.
 * If it is absent, bind() throws a NullPointerException with the ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.web.SessionWebView;

/**
 * Bound layout: session web view host.
 */
public final class WebSessionBinding2 {

    private final FrameLayout rootView;

    @NonNull public final SessionWebView webView;

    private WebSessionBinding2(
            @NonNull FrameLayout rootView,
            @NonNull SessionWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    public static WebSessionBinding2 bind(@NonNull View rootView) {
        int id;
        id = R.id.webView;
        // Only one lookup, so the missing case throws directly without a labelled block.
        SessionWebView webView = (SessionWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The FrameLayout cast follows the lookup, so a wrong root type with webView present
        // throws ClassCastException here.
        return new WebSessionBinding2(
                (FrameLayout) rootView,
                webView);
    }

    @NonNull
    public static WebSessionBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebSessionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // With attach true, parent must be non-null because the view is added to it by hand.
        View view = inflater.inflate(R.layout.controller_web_session, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
