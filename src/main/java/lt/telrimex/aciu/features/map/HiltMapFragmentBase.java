/*
 * Gives the shop map controller a Hilt-wrapped context and runs its field injection once when the
 * fragment attaches. getContext, both onAttach overloads and onGetLayoutInflater share the lazily
 * built componentContext. Attaching creates the wrapper from the base context, then injectOnce
 * casts this fragment to its component holder and injects it as a ShopsOnMapController.
 */
package lt.telrimex.aciu.features.map;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base for {@link ShopsOnMapController}: wraps the fragment context and
 * injects the controller once it is attached.
 */
abstract class HiltMapFragmentBase extends BaseTopBarFragment {

    private ContextWrapper componentContext;

    private boolean contextReady;
    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Holds the Hilt flag read from the base context; when true, getContext keeps
            // returning the wrapper even after the base context becomes null.
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach the base context is null and contextReady is false, so no
        // wrapper is built around a null base.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    protected void injectOnce() {
        if (!injected) {
            // The flag is set before injecting, so the second attach callback skips injection, and
            // a failed inject is not retried.
            injected = true;
            ((ShopsOnMapComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder)
                    dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ShopsOnMapController) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the wrapper gives views made by this fragment the component context
        // rather than the bare activity.
        return superLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A re-attach must target the activity the existing wrapper was built from; a different
        // one fails here.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }
}
