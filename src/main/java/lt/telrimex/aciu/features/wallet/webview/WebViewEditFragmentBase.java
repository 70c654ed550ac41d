/*
 * Makes a top-bar fragment inject itself by passing itself to onEdit of the component that its
 * generatedComponent() returns, and exposes a component-aware context. Both onAttach overloads
 * build and cache the context wrapper before injecting. A null check and the injected flag make
 * repeat calls do nothing. getContext hands out the cached wrapper, and onGetLayoutInflater clones
 * the inflater around a new wrapper for inflated views.
 */
package lt.telrimex.aciu.features.wallet.webview;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.ui.EditListener;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class WebViewEditFragmentBase extends BaseTopBarFragment {

  private ContextWrapper componentContext;
  /**
   * Captured when the wrapper is first created. When it is true, getContext keeps returning the
   * cached wrapper after super.getContext() has gone null.
   */
  private boolean contextReady;
  private boolean injected = false;

  private void initializeContext() {
    if (componentContext == null) {
      // Runs after super.onAttach in both attach paths, so the wrapped context is the attached
      // host.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  /**Field injection for {@link AddWebViewControllerEdit}.*/
  @Override
  protected void inject() {
    // The injected flag stops a second injection when both onAttach overloads run. The casts throw
    // ClassCastException unless the subclass is a GeneratedComponentManager and an
    // AddWebViewControllerEdit.
    if (!injected) {
      injected = true;
      EditListener component = (EditListener) ((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent();
      component.onEdit((AddWebViewControllerEdit) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the wrapper around the inflater's own context.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when a wrapper from an earlier attach points at a different activity, so a reused
    // fragment instance cannot carry over the old activity's component.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    inject();
  }
}
