/*
 * Gives the edit-profile fragment dependency injection and a context wrapped around its component.
 * On attach, initializeComponentContext builds one wrapper around the host context, then inject
 * asks the generated component to fill the EditProfileController subclass. getContext and the
 * layout inflater both hand out wrapped contexts, so views and lookups resolve through the same
 * component.
 */
package lt.telrimex.aciu.features.profile.edit;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.profile.EditProfileInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Hilt-generated base class for {@link EditProfileController}.
 */
public abstract class EditProfileControllerBase extends BaseTopBarFragment {
  /**
   * Created lazily on the first attach or getContext call and never reset, so one wrapper serves
   * the fragment's whole lifetime.
   */
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  /**
   * Stops a second injection, since both onAttach overloads call inject.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null only while the fragment has no host context and the flag captured at wrapper
    // creation is false; otherwise it builds the wrapper if needed.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the component call, so a nested call to inject during injection does nothing.
      injected = true;
      ((EditProfileInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditProfileController(
          (EditProfileController) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a context wrapped around the inflater's own and tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails when a wrapper from an earlier attach leads to a different activity, so re-attaching
    // to a new host is rejected.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the host context once, when the wrapper is built; getContext checks it on later
      // calls.
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
