package lt.telrimex.aciu.features.wallet.webview;

import fragmentcontext.FragmentContextHelper;

import app.ui.EditListener;

import components.ComponentAccessor;
import components.GeneratedComponentManager;
import components.Preconditions;

import contexts.ContextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base for the web view edit fragment. It supplies a component-aware context and inflater and runs
 * injection once on attach.
 */
public abstract class WebViewEditFragmentBase extends BaseTopBarFragment {

  private ContextWrapper componentContext;
  private boolean contextReady;
  private boolean injected = false;

  /**
   * Runs only on the first call, so the first wrapper is kept across later attaches.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
      contextReady = ContextUtils.isHiltContext(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach the base context is null and nothing has been wrapped, so return
    // null instead of wrapping a null context.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  /**Field injection for {@link AddWebViewControllerEdit}.*/
  @Override
  protected void inject() {
    // Both onAttach overloads call this, so the flag limits it to one run. It is set first, so a
    // failed call is not retried.
    if (!injected) {
      injected = true;
      EditListener component = (EditListener) ((GeneratedComponentManager)ComponentAccessor.componentOf(this)).generatedComponent();
      component.onEdit((AddWebViewControllerEdit) ComponentAccessor.componentOf(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context derived from this fragment.
    return original.cloneInContext(FragmentContextHelper.createInflaterContext(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The kept wrapper must belong to the same activity, otherwise a re-attach to another activity
    // fails here.
    Preconditions.checkState(
        wrapper == null || FragmentContextHelper.unwrapActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    inject();
  }
}
