/*
 * Adds Hilt field injection on top of ProfileConfirmationController for
 * BelmeRelProfileConfirmationFragment. On attach it creates a component-aware ContextWrapper
 * around the host context once, then asks generatedComponent() for a
 * BelmeRelProfileConfirmationInjector and injects the fragment. getContext returns that wrapper
 * and onGetLayoutInflater clones the inflater onto a wrapper, so views inflated by the controller
 * see the same component.
 */
package lt.telrimex.aciu.features.receipt.promo.confirm;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import belmelio.BelmeRelProfileConfirmationInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import lt.telrimex.aciu.features.profile.edit.confirm.ProfileConfirmationController;

/**
 * Base only for BelmeRelProfileConfirmationFragment, since inject casts this to it. The
 * wrapped context is created once and then kept.
 */
public abstract class BelmeRelConfirmationBase extends ProfileConfirmationController {

    /**
     * Null until the first attach or getContext call after attach; kept for the fragment's
     * lifetime afterwards.
     */
    private ContextWrapper componentContext2;

    private boolean hasParentContext;

    /**
     * The flag is sampled together with the wrapper, so hasParentContext stays false until a
     * wrapper exists.
     */
    private void initializeComponentContext() {
        if (this.componentContext2 == null) {
            this.componentContext2 =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while unattached unless the flag disabled the fix; then the existing
        // wrapper is handed out.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext2;
    }

    private boolean injected16 = false;

    @Override
    protected void inject() {
        // onAttach(Context) and onAttach(Activity) both reach here, so the flag keeps the fields
        // from being injected twice.
        if (!injected16) {
            injected16 = true;
            BelmeRelProfileConfirmationInjector componentImpl = ((BelmeRelProfileConfirmationInjector)(
                    (GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()
            );
            BelmeRelProfileConfirmationFragment belmeRelProfileConfirmationFragment = (BelmeRelProfileConfirmationFragment) UnsafeCasts.unsafeCast(this);
            componentImpl.inject(belmeRelProfileConfirmationFragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so views inflated from this fragment resolve dependencies through
        // its component rather than the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,
                        this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext2;
        // Throws IllegalStateException on reattachment to a different activity, since
        // componentContext2 still wraps the first one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
