/*
 * Prepares a fragment whose concrete class is GameLoseController for Hilt injection. On attach it
 * wraps the host context in a fragment context wrapper and then injects once through the component
 * returned by generatedComponent(). getContext and the layout inflater both expose the wrapper, so
 * anything they create sees the fragment's component. The wrapper must exist before injection
 * runs.
 */
package lt.telrimex.aciu.features.discounts.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import gameopen.GameLoseControllerComponent;
import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class GameLoseControllerFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean componentContextAvailable;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null before attach. Once componentContextAvailable is true, the cached wrapper is
    // also returned after detach.
    if (super.getContext() == null && !componentContextAvailable) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call. When both onAttach overloads run during one
      // attach, the second one does nothing.
      injected = true;
      ((GameLoseControllerComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((GameLoseController) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This is evaluated once, when the wrapper is first built, from the context available at
      // that moment.
      componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach is accepted only when the cached wrapper resolves to the same activity.
    // Otherwise checkState fails with the message below.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater initInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through this clone gives the fragment's views the fragment wrapper as their
    // context instead of the activity.
    LayoutInflater cloneInflater = initInflater.cloneInContext(FragmentComponentManager.createContextWrapper(initInflater, this));
    return cloneInflater;
  }
}
