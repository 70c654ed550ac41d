/*
 * Gives the shopping list bottom sheets a Hilt fragment component: getContext and the layout
 * inflater hand out wrappers bound to that component, and default view model factories come from
 * Hilt. The context wrapper is built in onAttach or on the first getContext after attach, and the
 * component manager is created lazily once per instance. getSheetView passes the subclass's
 * container view up to the base sheet.
 */
package shoppinglist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import lt.telrimex.aciu.base.fragment.BaseBottomSheetFragment;

/**
 * Hilt base for the shopping list bottom sheets: component-backed context and Hilt view models; the subclass names
 * the view that takes the navigation bar inset.
 */
public abstract class BaseSheetFragment extends BaseBottomSheetFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextAvailable;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * The sheet content that is padded by the navigation bar inset.
     */
    public abstract View getContainerView();

    @Override
    public View getSheetView() {
        return getContainerView();
    }

    // Creates the component context wrapper on first use.
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null like a plain fragment; after detach it returns
        // null only when the fix is not disabled, otherwise the wrapper built at attach is still
        // returned.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is built once and never replaced, so attaching the same instance to a
        // different activity fails this check instead of reusing a wrapper tied to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a component wrapper lets views inflated by the sheet reach
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
