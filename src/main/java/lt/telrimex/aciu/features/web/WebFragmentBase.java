/*
 * Connects the web fragment to Hilt. When the fragment attaches, it builds a component context
 * wrapper once, injects the WebController subclass once, and exposes the wrapper through
 * getContext and a cloned layout inflater. The wrapper, its readiness flag and the injected flag
 * are shared by both onAttach overloads, so a second call in the same attach finds the work done.
 */
package lt.telrimex.aciu.features.web;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import webinjection.WebController_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class WebFragmentBase extends BaseFragment {
    private ContextWrapper componentContext;
    private boolean componentContextReady;
    private boolean injected = false;

    /**
     * The wrapper is created on first need and reused afterwards. The readiness flag comes from
     * the library and controls whether getContext keeps answering once the base context is gone.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is detached unless the library flag allowed the wrapper
        // to outlive the base context.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Guarded so that repeated onAttach calls inject only once. The unchecked casts require
        // the runtime object to be a WebController with a component exposing injectWebController.
        if (!injected) {
            injected = true;
            ((WebController_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWebController((WebController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater so that layouts inflated by this fragment resolve their context
        // through the Hilt wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails with IllegalStateException when a wrapper already exists for another activity, so
        // one instance cannot be reattached to a different host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
