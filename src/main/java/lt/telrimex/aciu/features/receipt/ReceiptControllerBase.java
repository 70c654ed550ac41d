/*
 * Gives the package-private receipt fragment base injection and a component-aware context.
 * Attaching wraps the host context once, through initializeComponentContext, and then inject fills
 * ReceiptController, including its presenter, through the generated component. getContext and the
 * inflater hand out wrapped contexts, so both work against that component.
 */
package lt.telrimex.aciu.features.receipt;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Hilt-generated base class for {@link ReceiptController}.
 */
abstract class ReceiptControllerBase extends BaseTopBarFragment {
  /**
   * Created when first needed and never reset, so every later getContext call returns the same
   * wrapper.
   */
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  /**
   * Both attach paths call inject, and this flag keeps the component call to one.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Null results only when no host context exists and the stored flag is false; otherwise the
    // wrapper is ensured and returned.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting so that a nested inject call does nothing.
      injected = true;
      ((ReceiptControllerInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectReceiptController(
          (ReceiptController) UnsafeCasts.unsafeCast(this));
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
    // The cloned inflater gives inflated views a context wrapped for this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach must reach the same activity through the existing wrapper; otherwise
    // IllegalStateException stops it.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the host context alongside the wrapper; getContext uses it when no host context
      // exists.
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
