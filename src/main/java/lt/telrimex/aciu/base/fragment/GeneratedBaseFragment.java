/*
 * Hilt-style base fragment that wraps its host context and injects BaseFragment members once it is
 * attached. Either onAttach overload builds the context wrapper and then calls inject, which casts
 * the component from the lazily built FragmentComponentManager to FragmentInjector. getContext,
 * the layout inflater and the default view-model factory are overridden to hand out the wrapper or
 * Hilt's factory instead of the plain ones.
 */
package lt.telrimex.aciu.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
public abstract class GeneratedBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;

    private boolean hasDefaultContext;

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the library's getContext fix flag is disabled. When it is disabled,
            // getContext keeps returning the wrapper after the host context is gone.
            hasDefaultContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, like a plain Fragment, unless the fix flag was found
        // disabled. hasDefaultContext stays false until initContext runs, so before the first
        // attach this returns null.
        if (super.getContext() == null && !hasDefaultContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    private boolean injected;

    {
        injected = false;
    }

    protected void inject() {
        if (!injected) {
            // Because the flag is set first, when both onAttach overloads run for one attach, only
            // the first one injects.
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .inject((BaseFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    GeneratedBaseFragment() {
    }

    GeneratedBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails if the fragment is reattached to a different activity while it still holds the
        // wrapper made for the first activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
