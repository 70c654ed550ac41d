package lt.telrimex.aciu.features.aciu;

import F6.f_2;

import I6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import di.AciuControllerInjector;

import lt.telrimex.aciu.base.fragment.BaseFragment;

/**
 * Base fragment that wraps its context and injects the controller once on attach.
 */
public abstract class AciuFragment extends BaseFragment {
    private ContextWrapper componentContextWrapper;

    private boolean contextChecked;

    private boolean injected = false;

    private void initComponentContext() {
        // The wrapper is built only once and reused on every later call.
        if (componentContextWrapper == null) {
            componentContextWrapper = f_2.b(super.getContext(), this);
            contextChecked = B6.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while there is no base context, unless an earlier initComponentContext has
        // set contextChecked.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initComponentContext();
        return componentContextWrapper;
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call this, so the flag makes the second call a no-op.
        if (!injected) {
            injected = true;
            AciuControllerInjector injectable = ((AciuControllerInjector) ((I6.c_2) e_2.a(this)).E());
            AciuController controller = (AciuController) e_2.a(this);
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
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContextWrapper;
        // The condition holds only when no wrapper exists yet or the existing one wraps this same
        // activity.
        I6.d_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
