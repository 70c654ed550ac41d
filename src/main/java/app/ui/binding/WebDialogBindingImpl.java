/*
 * Concrete binding for a layout with more than one top-level view: the public constructor maps the
 * root views into two slots, and the private one passes the first root as the binding root and the
 * two views up to WebDialogBinding. A dirty-flag word drives pending-rebind checks, while
 * executeBindings only clears it because no variable is bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebDialogBindingImpl extends WebDialogBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public WebDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View[] roots) {
        // Two slots, read as bindings[0] for the close button and bindings[1] for the web view.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so no id is ever set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object variable, int mask) {
        return false;
    }

    private WebDialogBindingImpl(DataBindingComponent bindingComponent, View[] roots,
            Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageButton) bindings[0]
            , (lt.telrimex.aciu.common.utils.CustomWebView) bindings[1]
            );
        // Clears the data-binding tags mapBindings read, now that both views have been found.
        this.closeButton.setTag(null);
        this.webView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
}
