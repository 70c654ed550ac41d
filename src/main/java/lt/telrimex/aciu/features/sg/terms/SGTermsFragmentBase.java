/*
 * Makes the terms fragment's context and layout inflater lead to its Hilt component and injects
 * the fragment when it attaches. The component wrapper is made lazily from the host context and
 * cached. Injection is guarded by a flag so it runs only once. Both onAttach overloads wrap first
 * and inject second, and the Activity overload rejects reattachment to a different activity.
 */
package lt.telrimex.aciu.features.sg.terms;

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

import termsinject.SGTermsInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects SGTermsFragment once on attach.
public abstract class SGTermsFragmentBase extends BaseTopBarFragment {
    /**
     * Cached after the first call to ensureComponentContext and never reset, so the same wrapper
     * serves every later getContext call.
     */
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captures whether the get-context fix flag is disabled. A false value lets getContext
            // return null when the host context is gone.
            this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hiltContextRequired) {
            // A null host context with the flag false yields null. In every other case, the cached
            // wrapper is built if needed and returned.
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Marked before inject runs, so later attaches and the second overload skip injection.
            // An exception from inject is not retried.
            injected = true;
            ((SGTermsInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SGTermsFragment) UnsafeCasts.unsafeCast(this));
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
        // Wraps the inflater's own context so that inflated views can reach the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // The check holds on the first attach because there is no wrapper yet. On a repeat attach,
        // the wrapper must belong to the same activity.
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
