package lt.telrimex.aciu.features.settings.application;

import hiltfragment.FragmentContextHelper;

import hiltcore.ComponentAccessor;
import hiltcore.GeneratedComponentManager;
import hiltcore.Preconditions;

import hiltcontext.ContextUtils;

import settingsinjection.SettingsApplicationConfigurer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base for SettingsApplicationController. It wraps the context and configures the instance via
 * SettingsApplicationConfigurer once.
 */
public abstract class HiltSettingsApplicationController extends BaseTopBarFragment {
  private ContextWrapper componentContext;

  private boolean componentInjected;

  private boolean externallyProvidedContext;

  /**
   * The first call decides both the wrapper and externallyProvidedContext. Neither changes
   * afterwards.
   */
  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
      externallyProvidedContext = ContextUtils.isHiltWrapped(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context this gives null, unless the earlier base context was already wrapped.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Both onAttach overloads call this; the flag limits configuration to one run per instance.
    if (!componentInjected) {
      componentInjected = true;
      ((SettingsApplicationConfigurer) ((GeneratedComponentManager) ComponentAccessor.findComponent(this)).generatedComponent()).configure((SettingsApplicationController) ComponentAccessor.findComponent(this));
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
    // Must precede initContext. An existing wrapper from a different activity fails the check
    // rather than being silently kept.
    Preconditions.checkState(!(componentContext != null && FragmentContextHelper.unwrapActivity(componentContext) != activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
