/*
 * Gives the profile fragment a Hilt component context and runs its field injection when it
 * attaches to an activity. Both onAttach overloads call initializeComponentContext before inject,
 * so the wrapper exists when injection runs. getContext and onGetLayoutInflater then hand out
 * contexts wrapped around this fragment's component. The injected flag limits injection to one
 * pass, even when both attach callbacks fire.
 */
package lt.telrimex.aciu.features.profile;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import injection.ProfileControllerInjector;
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class ProfileFragmentBase extends BaseTopBarFragment {
  /**
   * Built lazily on first use and then reused, so every later getContext call returns the same
   * wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContext;

  private boolean injected = false;

  /**
   * Initializes the component context, but doesn't retrieve the inject()'ed component.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host attached the fragment reports no context. When the flag read from Hilt disables
    // that behaviour, the wrapper is built and returned anyway.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileControllerInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(
          this)).generatedComponent()).injectProfileController((ProfileController) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return defaultLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultLayoutInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper left from an earlier attach must belong to this same activity; attaching to a
    // different activity fails this state check.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
