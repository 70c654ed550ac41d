/*
 * Routes the scan fragment's context and layout inflater through its Hilt component and injects
 * the fragment during attach. ensureComponentContext builds one wrapper over the host context.
 * injectIfNeeded performs a single injection guarded by a flag. Both onAttach overloads call them
 * in that order, and the Activity overload also checks that the fragment is not reattached to a
 * different activity.
 */
package lt.telrimex.aciu.features.sg.scan;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import scaninject.DiscountsScrollTracker;

import lt.telrimex.aciu.base.fragment.BaseFragment;

// Wraps the fragment context for the component and injects SGScanFragment once on attach.
public abstract class SGScanFragmentBase extends BaseFragment {
    /**
     * Created once from the host context and never cleared, so the first wrapper outlives any
     * detach.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read by getContext: while this is false and the host context is null, the fragment
            // reports no context.
            this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hiltContextRequired) {
            // Returning null here matches a plain fragment that has no host.
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Setting the flag first makes injection happen at most once, whichever overload or
            // attach reaches it, even if inject fails.
            injected = true;
            ((DiscountsScrollTracker) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SGScanFragment) UnsafeCasts.unsafeCast(this));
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
        // The cloned inflater's context wraps both this inflater and the fragment, so views
        // inflated with it can reach the component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // A null wrapper means this is the first attach. Otherwise, the activity found behind the
        // wrapper must be the same instance as the one passed in.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
