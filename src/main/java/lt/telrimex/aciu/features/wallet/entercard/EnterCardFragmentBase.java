/*
 * Turns a top-bar fragment into one that injects its own dependencies, using the component
 * returned by its generatedComponent(), and hands out a context that can reach that component.
 * Both onAttach overloads first build and cache the context wrapper and then inject. A null check
 * and the injected flag make repeat calls do nothing. getContext and onGetLayoutInflater give out
 * wrappers around the host context, so callers and inflated views see the wrapper rather than the
 * raw context.
 */
package lt.telrimex.aciu.features.wallet.entercard;

import app.wallet.cardentry.CardEntryComponent;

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

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class EnterCardFragmentBase extends BaseTopBarFragment {

  private ContextWrapper componentContext;
  /**
   * Set from the flag only when the wrapper is first built. While it is true, getContext keeps
   * returning the cached wrapper even after super.getContext() becomes null.
   */
  private boolean contextReady;
  private boolean injected = false;

  private void initializeContext() {
    if (componentContext == null) {
      // super.onAttach runs before this in both attach paths, so super.getContext() already points
      // at the host when the wrapper is created.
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

  /**Field injection for {@link WalletEnterCardController}.*/
  @Override
  protected void inject() {
    // The injected flag keeps the second onAttach overload, or a repeat attach, from injecting
    // twice. Both casts throw ClassCastException unless the concrete subclass is a
    // GeneratedComponentManager and a WalletEnterCardController.
    if (!injected) {
      injected = true;
      CardEntryComponent component = (CardEntryComponent) ((GeneratedComponentManager)
          UnsafeCasts.unsafeCast(this)).generatedComponent();
      component.inject((WalletEnterCardController) UnsafeCasts.unsafeCast(this));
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
    // Wraps the inflater's own context, so views inflated by this fragment receive the
    // component-aware context.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails if a wrapper left by an earlier attach belongs to a different activity. A fragment
    // instance reused across activities stops here instead of keeping the old component.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    inject();
  }
}
