/*
 * Binds the web_content layout. inflate() creates it, and bind() finds the CustomWebView with ID
 * webContentWebView below the ConstraintLayout root, then casts the root and stores both. An
 * absent web view ends bind() with a NullPointerException naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.utils.CustomWebView;

/**
 * Bound layout: custom web view container.
 */
public final class WebViewBinding5 {

    private final ConstraintLayout rootView;

    @NonNull public final CustomWebView customWebView;

    private WebViewBinding5(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomWebView customWebView) {
        this.rootView = rootView;
        this.customWebView = customWebView;
    }

    @NonNull
    public static WebViewBinding5 bind(@NonNull View rootView) {
        int id;
        id = R.id.webContentWebView;
        // Field and ID names differ: customWebView comes from webContentWebView.
        CustomWebView customWebView = (CustomWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (customWebView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Cast after the lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException only when the web view was found.
        return new WebViewBinding5(
                (ConstraintLayout) rootView,
                customWebView);
    }

    @NonNull
    public static WebViewBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is false. When attach is true the view is added to parent by hand, so
        // parent must be non-null.
        View view = inflater.inflate(R.layout.web_content, parent, false);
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
