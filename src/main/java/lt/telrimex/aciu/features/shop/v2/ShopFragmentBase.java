package lt.telrimex.aciu.features.shop.v2;

import hiltmanagers.FragmentContextHelper;

import hiltfix.ContextUtils;

import hiltinternal.ComponentAccessor;
import hiltinternal.GeneratedComponentManager;
import hiltinternal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import shopinject.ShopFragmentInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects ShopFragment once on attach.
public abstract class ShopFragmentBase extends BaseTopBarFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean hiltContextRequired;

    /**
     * Runs its body once. Both the wrapper and the ContextUtils flag come from the first base
     * context and never change.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentContextHelper.wrapContext(super.getContext(), this);
            this.hiltContextRequired = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached only if the flag is false, its value before the first wrap.
        // With the flag true, the wrapper survives detach.
        if (super.getContext() == null && !hiltContextRequired) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            // Flipped before inject(), so this fragment is injected exactly once however often it
            // attaches.
            injected = true;
            ((ShopFragmentInjector) ((GeneratedComponentManager) ComponentAccessor.unsafeCast(this)).generatedComponent())
                    .inject((ShopFragment) ComponentAccessor.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // super must attach first so super.getContext() is non-null for wrapping.
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the clone hands views the wrapped context.
        return inflater.cloneInContext(FragmentContextHelper.wrapInflaterContext(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before ensureComponentContext. A different activity on a later attach fails the
        // check, while the same one passes.
        ContextWrapper wrappedActivity = componentContext;
        Preconditions.checkState(
                wrappedActivity == null || FragmentContextHelper.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
