package lt.telrimex.aciu.features.sg.cart;

import hiltinternal.ComponentAccessor;
import hiltinternal.GeneratedComponentManager;
import hiltinternal.Preconditions;

import hiltfix.ContextUtils;

import hiltmanagers.FragmentContextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import cartinject.AlertDialogs;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects SGCartFragment once on attach.
public abstract class SGCartFragmentBase extends BaseTopBarFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    /**
     * Wraps at most once per instance. The ContextUtils flag is read from the same first context,
     * so a later attach keeps the first wrapper and flag.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentContextHelper.wrapContext(super.getContext(), this);
            this.hiltContextRequired = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The flag is false until the first wrap, so a fragment that was never attached returns
        // null. Once the flag is true, the wrapper is still returned after detach.
        if (super.getContext() == null && !hiltContextRequired) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a re-entrant call or a second attach never injects twice.
            injected = true;
            ((AlertDialogs) ((GeneratedComponentManager) ComponentAccessor.unsafeCast(this)).generatedComponent())
                    .inject((SGCartFragment) ComponentAccessor.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Call super first so super.getContext() is non-null when the wrapper is built.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning lets views inflated by this fragment resolve against the wrapped context.
        return inflater.cloneInContext(FragmentContextHelper.wrapInflaterContext(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureComponentContext runs. The check fails only when a wrapper already
        // exists for a different activity.
        ContextWrapper wrappedActivity = componentContext;
        Preconditions.checkState(
                wrappedActivity == null || FragmentContextHelper.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
