/*
 * Gives the shopping lists fragment a context and an inflater that lead to its Hilt component, and
 * injects the fragment on attach. The component wrapper is built once from the host context. A
 * flag keeps injection to a single run. Both onAttach overloads wrap before injecting, and the
 * Activity overload fails when a later attach comes from a different activity.
 */
package lt.telrimex.aciu.features.shoppinglist.list;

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

import listsinject.ShoppingListInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects ShoppingListsFragment once on attach.
public abstract class ShoppingListsFragmentBase extends BaseTopBarFragment {
  /**
   * Made on first use and never cleared, so it persists across a detach.
   */
  private ContextWrapper componentContext;
  private boolean injected = false;
  private boolean hiltContextRequired;

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Records whether the get-context fix flag is disabled. getContext consults it when the host
      // context is null.
      this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hiltContextRequired) {
      // Returns null only when there is no host context and the flag is false.
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Setting the flag before inject keeps injection to one run across attaches and both
      // overloads, including when inject throws.
      injected = true;
      ((ShoppingListInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((ShoppingListsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapped context so that inflated views can reach the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A null wrapper lets the first attach through. Later attaches must match the activity behind
    // the wrapper.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
