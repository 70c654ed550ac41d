/*
 * Gives the cart fragment a context and an inflater that lead to its Hilt component, and injects
 * the fragment's dependencies once it attaches. Each onAttach overload creates the wrapper first
 * and then injects. Both the wrapper and the injected flag are kept for the fragment's lifetime,
 * and onAttach(Activity) fails its check if a later attach comes from a different activity.
 */
package lt.telrimex.aciu.features.sg.cart;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import cartinject.AlertDialogs;


// Wraps the fragment context for the component and injects SGCartFragment once on attach.
public abstract class SGCartFragmentBase extends BaseSGCartFragment {
    /**
     * Created on first use from the host context. The shown code never clears it, so the first
     * wrapper stays in place.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // When there is no host context and the flag is false, this returns null, which signals
        // that the fragment is detached.
        if (super.getContext() == null && !hiltContextRequired) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is raised before the inject call, so repeat attaches and calls from both
            // overloads inject only once, even if the first inject throws.
            injected = true;
            ((AlertDialogs) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SGCartFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated through this clone get a context wrapped around this inflater and
        // fragment, so they can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // This passes on the first attach because the wrapper is still null. After that, the
        // activity behind the wrapper must be the same one passed in.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
