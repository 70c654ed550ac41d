/*
 * Gives the create-list fragment a context and an inflater that reach its Hilt component, and
 * injects the fragment once it attaches. ensureComponentContext caches a single wrapper over the
 * host context. injectIfNeeded injects once behind a flag. Both onAttach overloads call the two in
 * that order, and the Activity overload checks that the fragment is not reattached to a different
 * activity.
 */
package lt.telrimex.aciu.features.shoppinglist.create;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import createlistinject.CreateShoppingListInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects CreateShoppingListFragment once on attach.
public abstract class CreateShoppingListFragmentBase extends BaseTopBarFragment {
  /**
   * Created on first need and kept. No code here resets it.
   */
  private ContextWrapper componentContext;
  private boolean injected = false;
  private boolean hiltContextRequired;

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Whether the get-context fix flag is disabled. This decides whether getContext may return
      // null for a missing host context.
      this.hiltContextRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hiltContextRequired) {
      // This gives the detached-fragment answer of null only while the flag is false.
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Because the flag is set before the call, injection runs once even if both overloads fire,
      // and a failed injection is not retried.
      injected = true;
      ((CreateShoppingListInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((CreateShoppingListFragment) UnsafeCasts.unsafeCast(this));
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
    // The clone's context wraps this inflater and fragment, so inflated views can reach the
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // This passes when no wrapper exists yet. On a reattach, the wrapper must lead back to the
    // same activity instance.
    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
