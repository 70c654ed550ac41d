/*
 * Injects dependencies into a fragment that serves as a GameDualOfferController. On attach it
 * wraps the host context in a component-aware ContextWrapper and has the DualOfferComponent inject
 * this instance. getContext returns that wrapper, and onGetLayoutInflater clones the inflater over
 * a fresh wrapper, so views and lookups resolve through the component. The injected flag limits
 * injection to one run per instance across both attach callbacks.
 */
package lt.telrimex.aciu.features.discounts.detailed.dual;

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

import app.offers.DualOfferComponent;
import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class DualOfferHiltFragment extends BaseFragment {
    private ContextWrapper contextWrapper;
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
        // Returns null only when no base context exists and the library flag left contextAvailable
        // false; otherwise it creates the wrapper if needed and returns it.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around the inflater on each call, separate from the one stored in
        // contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to a different activity than the one behind the existing wrapper fails this
        // check.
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
            injected = true;
            // The casts require the concrete subclass to implement GeneratedComponentManager and
            // to be a GameDualOfferController; injected is already true, so a failure here is not
            // retried.
            DualOfferComponent component = (DualOfferComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            GameDualOfferController gameDualOfferController = UnsafeCasts.unsafeCast(this);

            component.injectGameDualOfferController(gameDualOfferController);

        }
    }

    private boolean injected = false;
}
