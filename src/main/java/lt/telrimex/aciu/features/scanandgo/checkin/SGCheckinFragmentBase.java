/*
 * Wraps the host context and the layout inflater so that they lead to the fragment's Hilt
 * component, then injects the fragment when it attaches. Both onAttach overloads build the wrapper
 * before they inject. The wrapper and the injected flag are set only once, and an attach from a
 * different activity fails the state check.
 */
package lt.telrimex.aciu.features.scanandgo.checkin;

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

import app.state.SGCheckinFragmentInjector;

import lt.telrimex.aciu.base.fragment.BaseFragment;

// Wraps the fragment context for the component and injects SGCheckinFragment once on attach.
public abstract class SGCheckinFragmentBase extends BaseFragment {
    /**
     * Built lazily from the host context and then reused. No code here resets it to null, so
     * detaching the fragment keeps it.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the get-context fix flag is disabled. getContext reads this to
            // decide whether to report null once the host context is gone.
            this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, this returns null the way a detached fragment
        // does. Otherwise it returns the cached wrapper.
        if (super.getContext() == null && !hiltContextRequired) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before inject runs, so a second call from either onAttach overload
            // skips injection. If inject throws, it is not retried.
            injected = true;
            ((SGCheckinFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SGCheckinFragment) UnsafeCasts.unsafeCast(this));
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // The first attach passes because no wrapper exists yet. Any later attach must come from
        // the activity that the existing wrapper belongs to.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
