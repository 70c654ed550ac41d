/*
 * Fragment base that hands out a context wrapped by the Hilt fragment component manager and
 * injects its dependencies once it is attached. Both onAttach overloads build the wrapper first
 * and then call inject. getContext and onGetLayoutInflater expose the wrapped context, so callers
 * and inflated views see the fragment's component. The inject step casts this to a generated
 * component holder and to VersionDialogFragment, so a subclass instance must be both or the cast
 * fails at runtime.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class InjectableFragment extends BaseFragment {

    private ContextWrapper contextWrapper;
    private boolean contextReady;

    private boolean injected = false;

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the library's getContext fix is disabled, contextReady is true, so getContext
            // keeps returning the wrapper even after the base context is gone; otherwise it
            // returns null once detached.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Injects the dependencies only once.
            injected = true;
            ((FragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment((VersionDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper so views inflated for this fragment get a
        // context tied to its component.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity, because the wrapper built on the first
        // attach stays bound to the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
