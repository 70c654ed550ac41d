/*
 * Base fragment that gives callers a Hilt-wrapped context and, on attach, passes itself as a
 * ClubDetailsController to its component cast to ClubDetailsCallback. Each onAttach overload
 * creates the wrapper before calling inject, and the injected flag lets inject act only once per
 * instance.
 */
package lt.telrimex.aciu.features.aciu.clubs;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.clubs.ClubDetailsCallback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class BaseClubDetailsFragment extends BaseFragment {
    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * Recorded with the wrapper from isFragmentGetContextFixDisabled; when true, getContext keeps
     * returning the wrapper even with no host context.
     */
    private boolean isHiltContext;

    @Nullable
    @Override
    public Context getContext() {
        // Without a host context and with the flag false, getContext yields null rather than the
        // wrapper.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set ahead of the callback so repeated attaches deliver onControllerReady just once.
            injected = true;
            ((ClubDetailsCallback) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .onControllerReady(((ClubDetailsController) UnsafeCasts.unsafeCast(this)));
        }
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @NonNull
    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater uses a FragmentComponentManager wrapper for this fragment, so
        // views it inflates see that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Succeeds on first attach or when the wrapper's activity is the one being attached; any
        // other activity throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
