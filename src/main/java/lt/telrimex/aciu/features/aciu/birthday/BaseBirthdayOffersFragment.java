/*
 * Base fragment that supplies a Hilt-wrapped context and, when attached, passes itself as a
 * BirthdayOffersController to its component cast to BirthdayOffersCallback. Both onAttach
 * overloads build the wrapper first and then call inject, which the injected flag limits to once
 * per instance.
 */
package lt.telrimex.aciu.features.aciu.birthday;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.birthday.BirthdayOffersCallback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class BaseBirthdayOffersFragment extends BaseFragment {
    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * Set alongside the wrapper from isFragmentGetContextFixDisabled; when true, getContext still
     * returns the wrapper after the host context is gone.
     */
    private boolean isHiltContext;

    @Nullable
    @Override
    public Context getContext() {
        // With no host context and the flag false, null is returned instead of a wrapper.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before the call so a second onAttach does not notify the callback again.
            injected = true;
            ((BirthdayOffersCallback) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .onControllerReady(((BirthdayOffersController) UnsafeCasts.unsafeCast(this)));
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
        // Views inflated through the returned inflater get a FragmentComponentManager wrapper for
        // this fragment as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach or when the existing wrapper belongs to the same activity;
        // otherwise throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
