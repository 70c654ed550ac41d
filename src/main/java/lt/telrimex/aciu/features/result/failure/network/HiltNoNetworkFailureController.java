/*
 * Adds an injection layer on top of FailureController for the no-network failure screen. It keeps
 * its own wrapper context, injected flag and fix flag, and builds the wrapper from whatever the
 * parent's getContext returns. It hands the concrete NoNetworkFailureController to the generated
 * component's configure method once. Each onAttach calls super first, then builds the wrapper,
 * then injects.
 */
package lt.telrimex.aciu.features.result.failure.network;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import networkinjection.NoNetworkFailureConfigurer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.features.result.failure.FailureController;

public abstract class HiltNoNetworkFailureController extends FailureController {
  /**
   * Separate from any wrapper held by parent classes. super.getContext() runs FailureController's
   * getContext, so this wraps the parent's result.
   */
  private ContextWrapper componentContext2;

  private boolean componentInjected2;

  private boolean externallyProvidedContext2;

  /**
   * Private, so it does not replace any parent initContext; only this class's own fields are
   * filled here.
   */
  private void initContext() {
    if (componentContext2 == null) {
      componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      externallyProvidedContext2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the parent yields no context, unless the fix flag was captured as
    // disabled.
    if (super.getContext() == null && !externallyProvidedContext2) {
      return null;
    }
    initContext();
    return componentContext2;
  }

  @Override
  protected void inject() {
    // Overrides the parent's inject. This body sets only its own flag and calls configure on the
    // generated component.
    if (!componentInjected2) {
      componentInjected2 = true;
      ((NoNetworkFailureConfigurer) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).configure((NoNetworkFailureController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater from the parent chain is cloned again into a wrapper bound to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Compares against this class's own wrapper, so moving the instance to a different activity
    // fails here.
    Preconditions.checkState(!(componentContext2 != null && FragmentComponentManager.findActivity(componentContext2) != activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
