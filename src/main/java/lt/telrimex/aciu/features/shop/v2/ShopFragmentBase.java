/*
 * Routes the shop fragment's context and layout inflater through its Hilt component and injects
 * the fragment on attach. The component wrapper is made once from the host context and cached.
 * Injection runs behind a flag so it happens a single time. Both onAttach overloads prepare the
 * wrapper and then inject, and onAttach(Activity) fails if a later attach uses a different
 * activity.
 */
package lt.telrimex.aciu.features.shop.v2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import shopinject.ShopFragmentInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects ShopFragment once on attach.
public abstract class ShopFragmentBase extends BaseTopBarFragment {
    /**
     * Built lazily and reused. It is not cleared on detach by any code shown here.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Holds whether the get-context fix flag is disabled. getContext depends on it when
            // the host context is null.
            this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hiltContextRequired) {
            // The null result applies only when the host context is missing and the flag is false.
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Raising the flag before inject means repeated attaches, or both overloads firing,
            // inject once. A thrown inject is not repeated.
            injected = true;
            ((ShopFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ShopFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated with this clone see a context wrapped around this inflater and fragment,
        // so they can reach the component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // A first attach passes because there is no wrapper. After that, the wrapper's activity
        // must equal the one passed in.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
