/*
 * Supplies the gender-selection fragment with injection and a wrapped context. Attach calls set up
 * the context wrapper once and then inject GenderController through the generated component
 * exactly once. getContext and the layout inflater return contexts wrapped for this fragment, so
 * lookups made from the fragment or its views reach the same component.
 */
package lt.telrimex.aciu.features.profile.edit.spinner;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import profilegender.GenderInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Hilt-generated base class for {@link GenderController}.
 */
public abstract class GenderControllerBase extends BaseTopBarFragment {
  /**
   * Lazily assigned the first time it is null and never cleared, so later calls reuse it.
   */
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  /**
   * Both attach overloads call inject; this flag keeps the component call to one.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Answers null only with no host context and the stored flag false; otherwise it ensures the
    // wrapper exists and returns it.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked first so a nested inject call cannot inject twice.
      injected = true;
      ((GenderInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGenderController(
          (GenderController) UnsafeCasts.unsafeCast(this));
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
    // Views inflated by this fragment receive a context that wraps the inflater's own, tied to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // With an existing wrapper, the activity found through it must be the one now attaching, or
    // IllegalStateException is thrown.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Stored together with the wrapper from the host context; getContext relies on it later.
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
