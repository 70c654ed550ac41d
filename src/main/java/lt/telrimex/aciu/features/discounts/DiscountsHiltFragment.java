/*
 * Connects a fragment to dependency injection. On attach it wraps its context in a component-aware
 * ContextWrapper and has the DiscountsComponent inject this instance as a DiscountsController.
 * getContext and the layout inflater both hand out wrappers instead of the raw host context, so
 * code built from them sees the component. Injection runs at most once per instance, guarded by
 * the injected flag.
 */
package lt.telrimex.aciu.features.discounts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.offers.ui.DiscountsComponent;
import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class DiscountsHiltFragment extends BaseFragment {
    private ContextWrapper contextWrapper;
    /**
     * Set from the library flag when the wrapper is first created; when true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    private boolean contextAvailable;

    // Creates the component context wrapper on first use.
    private void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // Either attach overload may run, and the base onAttach(Context) can itself call
        // onAttach(Activity); the injected flag makes the repeated inject call a no-op.
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A later attach must come from the activity the existing wrapper was built for; any other
        // activity fails the state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    /**
     * Inject the Fragment when the Fragment is attached to a new Context.
     */
    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so if injection throws it is not retried
            // on a later attach.
            injected = true;
            // Both casts assume the runtime object is a subclass that implements
            // GeneratedComponentManager and is a DiscountsController; otherwise a
            // ClassCastException is thrown here.
            DiscountsComponent component = (DiscountsComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            DiscountsController discountsController = UnsafeCasts.unsafeCast(this);

            component.injectDiscountsController(discountsController);

        }
    }

    private boolean injected = false;
}
