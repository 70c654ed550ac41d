/*
 * Prepares a fragment whose concrete class is GameController for Hilt injection. On attach it
 * wraps the host context in a fragment context wrapper and then injects the fragment once through
 * the component returned by generatedComponent(). getContext and the layout inflater both hand out
 * that wrapper. The wrapper has to exist before injection runs, so each onAttach builds it first.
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
import gameopen.GameControllerComponent;
import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class GameControllerFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean componentContextAvailable;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null and this returns null. If
    // componentContextAvailable was set to true, the cached wrapper is still returned after
    // detach.
    if (super.getContext() == null && !componentContextAvailable) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the inject call. Both onAttach overloads can run during a single
      // attach, and whichever runs second then skips injection.
      injected = true;
      ((GameControllerComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((GameController) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The wrapper is built only once per instance. This flag is taken from the host context at
      // that moment and decides whether getContext keeps answering once super.getContext() becomes
      // null.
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
    // A second attach is accepted only when the cached wrapper still resolves to the same
    // activity. Otherwise checkState fails with the message below.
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
    // The cloned inflater carries the fragment wrapper, so views inflated for this fragment see
    // the fragment-scoped context instead of the activity one.
    LayoutInflater cloneInflater = initInflater.cloneInContext(FragmentComponentManager.createContextWrapper(initInflater, this));
    return cloneInflater;
  }
}
