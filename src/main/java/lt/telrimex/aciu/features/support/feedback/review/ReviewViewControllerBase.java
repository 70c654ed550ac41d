/*
 * Base fragment that wires Hilt injection into the review screen. It wraps the fragment's context
 * in a Hilt context wrapper and injects once through the component obtained from this fragment,
 * binding it as ReviewViewController. It also makes layout inflation use a wrapped context. Both
 * onAttach overloads set up the wrapper and inject, and the parent's inject hook triggers the same
 * one-time injection.
 */
package lt.telrimex.aciu.features.support.feedback.review;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

import feedback.review.ReviewViewListener;

public abstract class ReviewViewControllerBase extends BaseTopBarFragment {

    private ContextWrapper contextWrapper;

    /**
     * Guards injectComponent, so binding happens at most once although both onAttach overloads and
     * inject call it.
     */
    private boolean injected = false;
    private boolean contextInitialized = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Created only once; later attaches reuse the same wrapper.
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // True when the fix flag is disabled, which lets getContext keep returning the wrapper
            // while the parent reports no context.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Without the fix flag, no context is reported until the fragment is attached.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }

        // Builds the wrapper lazily if getContext is reached before onAttach has created it.
        initContextWrapper();

        return contextWrapper;
    }

    @Override
    protected void inject() {
        injectComponent();
    }

    protected void injectComponent() {
        if (!injected) {
            // The component comes from this fragment cast to GeneratedComponentManager, and the
            // fragment is passed in as ReviewViewController.
            injected = true;
            ((ReviewViewListener) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent())
                    .bindController(UnsafeCasts.<ReviewViewController>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater  localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a Hilt wrapper around the inflater's context as
        // their context.
        Context wrapper =  FragmentComponentManager.createContextWrapper(localInflater, this);
        localInflater = localInflater.cloneInContext(wrapper);
        return  localInflater;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On the first attach the wrapper is null, so this passes. A later attach to a different
        // activity than the wrapper belongs to throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null
                        ||  FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        injectComponent();
    }

}
