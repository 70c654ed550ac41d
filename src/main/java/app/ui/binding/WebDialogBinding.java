/*
 * Data binding for the session web view layout, exposing its close button and CustomWebView; it
 * declares no variables, so callers only inflate it and use the two view fields. Both inflate
 * overloads go through inflateInternal, which builds the concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.utils.CustomWebView;

public abstract class WebDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final CustomWebView webView;

    protected WebDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton closeButton, CustomWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.webView = webView;
    }

    @NonNull
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root when attachToRoot is true and root is non-null; otherwise the views
        // come back detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_session_web_view, root, attachToRoot, component);
    }
}
