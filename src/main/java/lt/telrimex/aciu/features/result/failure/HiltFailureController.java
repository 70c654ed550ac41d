/*
 * Attaches the failure screen's fragment to the dependency-injection graph. initContext wraps the
 * host context once in a fragment-bound wrapper, and inject then passes the concrete
 * FailureController to the generated component's configure method, guarded so it happens one time.
 * getContext and the inflater both use that wrapper, so lookups from the fragment and its layouts
 * go through its component. Attaching the same instance to a second activity trips a state check.
 */
package lt.telrimex.aciu.features.result.failure;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.failure.FailureConfigurer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class HiltFailureController extends BaseTopBarFragment {
  /**
   * Lazily created wrapper that stays null until the first attach, or the first getContext call
   * made while a host is present.
   */
  private ContextWrapper componentContext;

  private boolean componentInjected;

  /**
   * When true, getContext returns the wrapper even after the fragment has lost its host context.
   */
  private boolean externallyProvidedContext;

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      externallyProvidedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach with the fix flag enabled, callers get null rather than a
    // stale wrapper.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // onAttach(Context) and onAttach(Activity) both lead here, possibly during a single attach, so
    // the flag stops a second configure call.
    if (!componentInjected) {
      componentInjected = true;
      ((FailureConfigurer) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).configure((FailureController) UnsafeCasts.unsafeCast(this));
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
    // The clone wraps the inflater so that inflated views can find this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException only when a wrapper exists and points to a different activity
    // than the one now attaching.
    Preconditions.checkState(!(componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity),"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
