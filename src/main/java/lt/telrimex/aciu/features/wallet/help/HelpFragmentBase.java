/*
 * Gives a plain fragment field injection from the component returned by its generatedComponent(),
 * plus a context wrapper that can reach that component. Both onAttach overloads first build the
 * cached wrapper and then inject. A null check and the injected flag make repeat calls do nothing.
 * getContext returns the wrapper, and onGetLayoutInflater clones the inflater around a fresh
 * wrapper so inflated views see the component too.
 */
package lt.telrimex.aciu.features.wallet.help;

import wallethelp.HelpComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class HelpFragmentBase extends BaseFragment {

  private ContextWrapper componentContext;
  /**
   * Read once, when the wrapper is first built. While it is true, getContext returns the cached
   * wrapper even after the fragment's own context turns null.
   */
  private boolean contextReady;
  private boolean injected = false;

  private void initializeContext() {
    if (componentContext == null) {
      // Both attach paths call super.onAttach first, so super.getContext() is non-null when this
      // runs during attach.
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

  /**Field injection for {@link HelpViewController}.*/
  @Override
  protected void inject() {
    // Guarded so that the two onAttach overloads, which can both fire, inject only once. The casts
    // throw ClassCastException unless the subclass is a GeneratedComponentManager and a
    // HelpViewController.
    if (!injected) {
      injected = true;
      HelpComponent component = (HelpComponent) ((GeneratedComponentManager)
          UnsafeCasts.unsafeCast(this)).generatedComponent();
      component.injectHelpView((HelpViewController) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a wrapper around the inflater's context rather than the bare host
    // context.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Stops a fragment whose cached wrapper belongs to another activity. This keeps a reattached
    // instance from running with the previous activity's component.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    inject();
  }
}
