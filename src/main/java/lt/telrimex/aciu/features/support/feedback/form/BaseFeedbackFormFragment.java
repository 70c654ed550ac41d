/*
 * Makes the feedback form fragment work with Hilt injection. It wraps the host context in a
 * component-aware ContextWrapper, and it supplies a layout inflater bound to that wrapper so
 * inflated views can reach the fragment's component. It injects the FeedbackFormViewController
 * members on attach. Both onAttach overloads build the wrapper before calling inject, so the
 * component is ready whichever overload the framework uses.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

abstract class BaseFeedbackFormFragment extends BaseTopBarFragment {
    private ContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call inject, so this flag keeps the members from being injected
     * twice.
     */
    private boolean injected = false;
    private boolean contextValid;

    @Override
    public Context getContext() {
        // contextValid is true only when the context fix flag is disabled. In that case the cached
        // wrapper is still returned after detach; otherwise a detached fragment reports null.
        if (super.getContext() == null && !contextValid) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a nested or repeated call skips
            // injection.
            injected = true;
            ((FeedbackFormInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectFeedbackFormViewController((FeedbackFormViewController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // If the fragment is attached again to a different activity, this check throws instead of
        // reusing a wrapper built for the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        // The wrapper is built once and reused afterwards, so it stays tied to the first context
        // it was given.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
