/*
 * Attaching builds one wrapped context for the physical card screen and then fills the
 * PhysicalCardController members, each at most once per fragment instance. getContext and both
 * onAttach overloads go through initializeComponentContext, so the first of them to run creates
 * the wrapper and the others reuse it. The layout inflater is handled separately: each one is
 * cloned over a new wrapper.
 */
package lt.telrimex.aciu.features.onboarding.physical;

import app.contacts.PhysicalCardInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.onboarding.BaseOnboardingFragment;

/**
 * Hilt-style base of the physical card number screen: wraps the context in the fragment component
 * and injects PhysicalCardController once through PhysicalCardInjector.
 * Both onAttach overloads end in initializeComponentContext and inject, so both stay safe to run
 * more than once.
 */
public abstract class PhysicalCardBaseFragment extends BaseOnboardingFragment {
    // Wrapped context handed out by getContext()
    private ContextWrapper componentContext;

    /**
     * Fixed when the wrapper is made; while it is false, getContext gives null whenever the
     * underlying fragment has no context.
     */
    private boolean disableGetContext;
    /**
     * Flipped before the component is asked to inject, so running both onAttach overloads injects
     * only once.
     */
    private boolean injected8 = false;

    private void initializeComponentContext() {
        // Only the first context the fragment sees is used for the wrapper and the flag; later
        // ones leave them unchanged.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    // Members are injected only once
    @Override
    protected void inject() {
        if (!injected8) {
            injected8 = true;
            ((PhysicalCardInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPhysicalCardController((PhysicalCardController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made for each inflater, so inflated views get the component context
        // instead of the bare one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the cached wrapper belongs to a different activity than the one now
        // attaching.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
