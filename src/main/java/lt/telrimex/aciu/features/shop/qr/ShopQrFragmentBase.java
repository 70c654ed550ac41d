/*
 * Provides a context and an inflater that lead to the QR fragment's Hilt component, and runs
 * injection once during attach. The wrapper is created lazily from the host context and reused
 * afterward. The injected flag stops a second injection. Both onAttach overloads create the
 * wrapper before injecting, and the Activity overload fails if the fragment reattaches to another
 * activity.
 */
package lt.telrimex.aciu.features.shop.qr;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import shopqrinject.ShopQrInjector;

import lt.telrimex.aciu.base.fragment.BaseFragment;

// Wraps the fragment context for the component and injects ShopQrController once on attach.
public abstract class ShopQrFragmentBase extends BaseFragment {
    /**
     * Set on the first ensureComponentContext call and kept, because nothing here sets it back to
     * null.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Whether the get-context fix flag is disabled. getContext returns null for a missing
            // host context only while this is false.
            this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hiltContextRequired) {
            // Reports no context for a detached fragment unless the flag is set. If the flag is
            // set, the wrapper is returned instead.
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set ahead of inject, so the call is made at most once. Note that the
            // target of the cast is ShopQrController.
            injected = true;
            ((ShopQrInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ShopQrController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context so that views inflated from it can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // This holds when no wrapper exists yet. Otherwise, the activity behind the wrapper must
        // be the same instance as the new one.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
