/*
 * Attaching builds one wrapped context for the phone screen and then fills the PhoneController
 * members, each at most once per fragment instance. getContext and both onAttach overloads share
 * the componentContext field, so whichever runs first creates the wrapper and later calls reuse
 * it. onGetLayoutInflater is the exception: it makes a new wrapper around each inflater it is
 * given.
 */
package lt.telrimex.aciu.features.onboarding.phone;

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

import onboarding.phone.args.PhoneControllerConsumer;

import app.onboarding.BaseOnboardingFragment;

/**
 * Hilt-style base of the phone screen (PhoneController and its AUTH_EXCEPTION variant): wraps the
 * context in the fragment component and injects once through PhoneControllerConsumer. Both onAttach
 * overloads end in initializeComponentContext and inject, so both stay safe to run more than once.
 */
public abstract class PhoneBaseFragment extends BaseOnboardingFragment {
    // Wrapped context handed out by getContext()
    private ContextWrapper componentContext;

    /**
     * Read from the first real context; while it stays false, getContext returns null for a
     * detached fragment, as the platform does.
     */
    private boolean disableGetContext;
    /**
     * Set before the component call, so a second onAttach overload or a later inject call returns
     * at once.
     */
    private boolean injected2 = false;

    private void initializeComponentContext() {
        // The wrapper and the flag come from the first context seen, and later attaches keep them
        // unchanged.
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
        if (!injected2) {
            injected2 = true;
            ((PhoneControllerConsumer) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPhoneController((PhoneController) UnsafeCasts.unsafeCast(this));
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
        // Clones the inflater over a fresh wrapper on every call, so views the screen inflates see
        // the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper is already cached for a different activity, this check fails instead of
        // reusing it.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
