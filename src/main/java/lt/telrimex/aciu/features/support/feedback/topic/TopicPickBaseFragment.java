/*
 * Gives the topic pick fragment a component-aware context and runs its one-time injection when it
 * attaches. Both attach callbacks create the context wrapper and call inject. The layout inflater
 * is cloned onto a wrapper so inflated views see the same component.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

abstract class TopicPickBaseFragment extends BaseTopBarFragment {

    private ContextWrapper contextWrapper;

    /**
     * Set only when the wrapper is created, from FragmentGetContextFix; when true, getContext
     * keeps returning the wrapper after the fragment's own context is gone.
     */
    private boolean hiltReady;

    private boolean injected = false;


    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this flag is still false, so an unattached fragment gets null
        // rather than a wrapper around a null context.
        if (super.getContext() == null && !hiltReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    protected void inject() {
        // Both onAttach overloads can run for one attach, so the flag keeps injection to one call;
        // the casts assume this object is a generated component manager and a
        // TopicPickViewController.
        if (!injected) {
            injected = true;
            ((TopicPickViewController_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectTopicPickViewController((TopicPickViewController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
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
        // Throws IllegalStateException if a wrapper already exists for a different activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        inject();
    }

}
