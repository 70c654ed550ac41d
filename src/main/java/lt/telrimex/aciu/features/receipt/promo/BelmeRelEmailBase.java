/*
 * Gives BelmeRelEmailFragment Hilt field injection. Attaching builds a component-aware
 * ContextWrapper around the host context and injects the fragment through the
 * ReceiptPromoEmailInjector returned by generatedComponent(). getContext and the cloned layout
 * inflater both use that wrapper, so view inflation and lookups go through the fragment's
 * component.
 */
package lt.telrimex.aciu.features.receipt.promo;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injectors.ReceiptPromoEmailInjector;

import lt.telrimex.aciu.base.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Base only for BelmeRelEmailFragment, since injection casts this to it. The wrapped context
 * is created once and then kept.
 */
public abstract class BelmeRelEmailBase extends BaseFragment {private ContextWrapper componentContext;
    private boolean hasParentContext;
    /**
     * Creates the wrapper only on first call and records the FragmentGetContextFix flag alongside
     * it; later calls change nothing.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
@Override
public Context getContext() {
    // Before attach this gives null unless the flag disabled the fix, in which case the kept
    // wrapper is returned.
    if (super.getContext() == null && !hasParentContext) {
        return null;
    }
    initComponentContext();
    return componentContext;
}

private boolean injected = false;
    @Override
    protected void inject() {
        // Guard so the second onAttach overload does not inject the fields a second time.
        if (!injected) {
            injected = true;
            ReceiptPromoEmailInjector componentImpl = ((ReceiptPromoEmailInjector)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
            BelmeRelEmailFragment belmeRelEmailFragment = (BelmeRelEmailFragment) UnsafeCasts.unsafeCast(this);
            componentImpl.inject(belmeRelEmailFragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,
                this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails with IllegalStateException if the fragment is attached again to another activity,
        // since the wrapper is never rebuilt.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained.");
        initComponentContext();
        inject();
    }

}
