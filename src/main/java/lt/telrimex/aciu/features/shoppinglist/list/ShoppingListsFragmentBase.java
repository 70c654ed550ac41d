package lt.telrimex.aciu.features.shoppinglist.list;

import hiltmanagers.FragmentContextHelper;

import hiltfix.ContextUtils;

import hiltinternal.ComponentAccessor;
import hiltinternal.GeneratedComponentManager;
import hiltinternal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import listsinject.ShoppingListInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

// Wraps the fragment context for the component and injects ShoppingListsFragment once on attach.
public abstract class ShoppingListsFragmentBase extends BaseTopBarFragment {
  private ContextWrapper componentContext;
  private boolean injected = false;
  private boolean hiltContextRequired;

  /**
   * The wrapper and the ContextUtils flag are fixed by the first base context seen. Repeat calls
   * do nothing.
   */
  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentContextHelper.wrapContext(super.getContext(), this);

      this.hiltContextRequired = ContextUtils.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // The flag is false until the first wrap, so detached access gives null. Once it is true, the
    // wrapper is returned with no base context.
    if (super.getContext() == null && !hiltContextRequired) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before inject(), so the component never injects this instance twice.
      injected = true;
      ((ShoppingListInjector) ((GeneratedComponentManager) ComponentAccessor.unsafeCast(this)).generatedComponent())
          .inject((ShoppingListsFragment) ComponentAccessor.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach first, since wrapping needs the base context.
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here resolve against the wrapped context via this clone.
    return inflater.cloneInContext(FragmentContextHelper.wrapInflaterContext(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before ensureComponentContext. Reattaching to another activity fails the check, and
    // the same activity passes.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(
        wrappedActivity == null || FragmentContextHelper.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
