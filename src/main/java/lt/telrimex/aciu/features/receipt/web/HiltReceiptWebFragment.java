package lt.telrimex.aciu.features.receipt.web;

import hiltfragment.FragmentContextHelper;

import hiltcore.ComponentAccessor;
import hiltcore.GeneratedComponentManager;
import hiltcore.Preconditions;

import hiltcontext.ContextUtils;

import receiptinjection.ReceiptWebFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base for ReceiptWebFragment. It supplies a wrapped context and inflater, and hands the instance
 * to ReceiptWebFragmentInjector at most once.
 */
public abstract class HiltReceiptWebFragment extends BaseTopBarFragment {
  private ContextWrapper componentContext;

  private boolean componentInjected;

  private boolean externallyProvidedContext;

  /**
   * Only the first call builds the wrapper and sets the flag. Later calls leave both unchanged for
   * the life of this instance.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
      externallyProvidedContext = ContextUtils.isHiltWrapped(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the base context seen when the wrapper was built
    // was already wrapped.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!componentInjected) {
      // The flag is set before injecting, so a second onAttach overload or a repeat attach skips
      // injection.
      componentInjected = true;
      ((ReceiptWebFragmentInjector) ((GeneratedComponentManager) ComponentAccessor.findComponent(this)).generatedComponent()).inject((ReceiptWebFragment) ComponentAccessor.findComponent(this));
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
    return inflater.cloneInContext(FragmentContextHelper.createInflaterContext(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This runs before initContext, which never replaces an existing wrapper. A wrapper left from
    // a different activity fails here instead of being reused.
    Preconditions.checkState(!(componentContext != null && FragmentContextHelper.unwrapActivity(componentContext) != activity),
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
