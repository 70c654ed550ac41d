/*
 * Hooks the marketing settings fragment into the dependency-injection graph. On attach, it builds
 * a fragment-bound wrapper around the host context once, then calls onMarketingSettingsReady on
 * the generated component with the concrete MarketingSettingsViewController, guarded to a single
 * call. The same wrapper backs getContext and the inflater, so lookups from the fragment and its
 * views resolve through it. A second attach to a different activity fails a state check.
 */
package lt.telrimex.aciu.features.settings.application.marketing;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.marketing.MarketingSettingsCallback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class HiltMarketingSettingsViewController extends BaseTopBarFragment {
  /**
   * Null until the first initContext that sees it null; kept unchanged afterwards.
   */
  private ContextWrapper componentContext;

  private boolean componentInjected;

  /**
   * When true, getContext keeps handing out the wrapper after the host context is gone.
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
    // No host and the flag false means no usable context, so null is returned.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Runs its body once even though both attach overloads call it.
    if (!componentInjected) {
      componentInjected = true;
      ((MarketingSettingsCallback) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).onMarketingSettingsReady((MarketingSettingsViewController)UnsafeCasts.unsafeCast(this));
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
    // Wraps the inflater so views it inflates can reach this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws only when the stored wrapper belongs to an activity other than the new one.
    Preconditions.checkState(!(componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
