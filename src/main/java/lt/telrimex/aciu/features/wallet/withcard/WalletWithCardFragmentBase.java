/*
 * Connects the wallet-with-card fragment to Hilt. On attach it wraps the host context in a Hilt
 * component context and injects the WalletWithCardViewController subclass once. It then hands that
 * wrapped context out through getContext and through a cloned layout inflater. Both onAttach
 * overloads share the lazily built wrapper and the injected flag, so whichever runs first does the
 * work and the other finds it already done.
 */
package lt.telrimex.aciu.features.wallet.withcard;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import walletinjection.WalletWithCardViewController_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class WalletWithCardFragmentBase extends BaseTopBarFragment {
    private ContextWrapper componentContext;
    private boolean componentContextReady;
    private boolean injected = false;

    /**
     * Builds the wrapper only once; componentContextReady records the library flag that decides
     * whether getContext may keep returning the wrapper after the fragment's own context is gone.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach the fragment has no context, and unless the flag came back true this
        // returns null rather than building a wrapper around a null base.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // The flag makes injection run once even though both onAttach paths call it. The casts
        // assume this object is a WalletWithCardViewController whose component offers that
        // injector; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((WalletWithCardViewController_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWalletWithCardViewController((WalletWithCardViewController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this fragment get a Hilt-aware context that wraps the parent
        // inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException if an existing wrapper belongs to a different activity,
        // which happens when the same fragment instance is attached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
