/*
 * Gives the game splash screen Hilt dependency injection and a Hilt-aware Context. onAttach, in
 * either form, lazily builds a component context wrapper around the host context and then injects
 * once into the subclass, which must itself be the GameSplashController. getContext hands out that
 * wrapper instead of the raw context. Layout inflaters are cloned onto a wrapper so that inflated
 * views can reach the same component.
 */
package lt.telrimex.aciu.features.discounts.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import gameopen.GameSplashComponent;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class GameSplashFragmentBase extends BaseFragment {
  /**
   * Created lazily by createComponentContext and kept for the fragment's lifetime, so every caller
   * sees the same wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * True when the library's getContext fix flag is disabled. In that case getContext keeps
   * returning the wrapper even after detach.
   */
  private boolean injectedWithoutContext;

  /**
   * Guards against double injection, because both onAttach overloads call inject.
   */
  private boolean injected = false;

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedWithoutContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment returns null, like a plain Fragment, unless the fix flag is off.
    if (super.getContext() == null && !injectedWithoutContext) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The casts throw ClassCastException at runtime unless this instance is also a
      // GeneratedComponentManager and a GameSplashController.
      injected = true;
      ((GameSplashComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGameSplashController(
          (GameSplashController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inner = super.onGetLayoutInflater(savedInstanceState);
    // The inner inflater is wrapped so that views inflated for this fragment resolve dependencies
    // through its component.
    return inner.cloneInContext(FragmentComponentManager.createContextWrapper(inner, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.componentContext;
    // Throws IllegalStateException if a wrapper already exists for a different Activity, that is,
    // on reattach to a new host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentContext();
    inject();
  }
}
