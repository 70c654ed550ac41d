/*
 * Hooks this fragment into the dependency-injection graph. On attach, initContext wraps the host
 * context once in a wrapper bound to this fragment, then inject asks the generated component to
 * inject the concrete ReceiptWebFragment. getContext and the layout inflater both hand out that
 * wrapper, so the fragment and its inflated views resolve dependencies through it. The wrapper is
 * kept for the fragment's lifetime, and attaching the same instance to another activity is
 * rejected.
 */
package lt.telrimex.aciu.features.receipt.web;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import receiptinjection.ReceiptWebFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class HiltReceiptWebFragment extends BaseTopBarFragment {
  /**
   * Created on the first initContext call that finds it null and never replaced afterwards, so a
   * later attach reuses it.
   */
  private ContextWrapper componentContext;

  private boolean componentInjected;

  /**
   * Captured together with the wrapper; when true, getContext keeps returning the wrapper even
   * after the host context is gone.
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
    // With no host context and the flag false there is nothing valid to wrap, so null is returned
    // instead of the stored wrapper.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Both onAttach overloads call this, and the base onAttach(Context) can itself call
    // onAttach(Activity), so the flag keeps injection to a single run.
    if (!componentInjected) {
      componentInjected = true;
      ((ReceiptWebFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ReceiptWebFragment) UnsafeCasts.unsafeCast(this));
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
    // Cloning into the wrapper lets views inflated by this fragment reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails only when a wrapper already exists and belongs to an activity other than the one now
    // attaching.
    Preconditions.checkState(!(componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity),
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
