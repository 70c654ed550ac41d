/*
 * Base fragment that gives its subclasses a Hilt component context and performs member injection
 * on attach. Both onAttach overloads create the context wrapper and then call inject, which a flag
 * limits to one run. getContext and the layout inflater hand out that wrapper instead of the plain
 * host context. The concrete fragment must also be an AciuController, because inject casts this to
 * that type and would otherwise fail with ClassCastException.
 */
package lt.telrimex.aciu.features.aciu;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import di.AciuControllerInjector;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class AciuFragment extends BaseFragment {
    private ContextWrapper componentContextWrapper;

    private boolean contextChecked;

    private boolean injected = false;

    private void initComponentContext() {
        // Creates the wrapper once; later attaches reuse it, and the flag is read only on this
        // first creation.
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the flag read on an earlier attach is set, in which
        // case the wrapper made then is returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initComponentContext();
        return componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Setting the flag before injecting keeps the second onAttach overload from injecting
            // the same fields again.
            injected = true;
            AciuControllerInjector injectable = ((AciuControllerInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            AciuController controller = (AciuController) UnsafeCasts.unsafeCast(this);
            injectable.injectAciuController(controller);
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
        // Wraps the inflater's context too, so views inflated by this fragment see the component
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContextWrapper;
        // A repeated attach is accepted only with the same activity that the existing wrapper
        // belongs to; a different activity fails this state check.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
