/*
 * Adds one-time injection and a wrapped component context to the code-confirm screen used for
 * profile confirmation. Attaching runs initializeComponentContext, which wraps the host context
 * the first time. It then runs inject, which asks the generated component to fill
 * ProfileConfirmationController. getContext and onGetLayoutInflater return wrapped contexts, so
 * code in the CodeConfirmViewController parent and in inflated views resolves through the same
 * component.
 */
package lt.telrimex.aciu.features.profile.edit.confirm;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.login.ProfileConfirmationInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.features.password.confirm.CodeConfirmViewController;

/**
 * Hilt-generated base class for {@link ProfileConfirmationController}.
 */
public abstract class ProfileConfirmationControllerBase extends CodeConfirmViewController {
  /**
   * Assigned only while null, so the first attach or getContext call fixes it for the rest of the
   * fragment's life.
   */
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  /**
   * Makes inject a no-op after its first run, because two onAttach paths both call it.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Null comes back only when the fragment lacks a host context and the stored flag is false;
    // any other case returns the wrapper, creating it on demand.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set ahead of the component call so that re-entry during injection is ignored.
      injected = true;
      ((ProfileConfirmationInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectProfileConfirmationController(
          (ProfileConfirmationController) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Gives inflated views a context that wraps the inflater's own and is bound to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException if a wrapper from an earlier attach points at another activity
    // than the one now attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Taken from the host context at the same moment as the wrapper, and read by getContext
      // afterwards.
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
