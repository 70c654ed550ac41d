/*
 * Connects the home screen to Hilt. initContext lazily wraps the host context in a component
 * context, and injectIfNecessary injects this instance once as a HomeController through
 * HomeComponent. Both onAttach overloads run these two steps in that order. getContext serves the
 * wrapper, and onGetLayoutInflater clones the inflater onto a fresh wrapper so inflated views can
 * reach the fragment's component.
 */
package lt.telrimex.aciu.features.home;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.injection.VersionDialogFragment;

import app.restriction.HomeComponent;

public abstract class HomeFragmentBase extends VersionDialogFragment {
  /**
   * Shared by getContext and both onAttach paths; created once and not cleared on detach.
   */
  private ContextWrapper componentContext;

  /**
   * Reflects the getContext fix flag, read when the wrapper is built.
   */
  private boolean injectedWithoutContext;

  private boolean injected = false;

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedWithoutContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached with the fix flag enabled, null is returned before any wrapper is created.
    if (super.getContext() == null && !injectedWithoutContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  /**
   * Not an override, unlike the other screens' inject; subclasses or onAttach must call it. The
   * injected flag makes repeated calls do nothing.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((HomeComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeController(
          (HomeController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inner = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the original inflater's settings while swapping in a component-aware context.
    return inner.cloneInContext(FragmentComponentManager.createContextWrapper(inner, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.componentContext;
    // A second attach to a different Activity throws IllegalStateException; the same Activity
    // passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
