package lt.telrimex.aciu.features.settings.security.code;

import hiltfragment.FragmentContextHelper;

import hiltcore.ComponentAccessor;
import hiltcore.GeneratedComponentManager;
import hiltcore.Preconditions;

import hiltcontext.ContextUtils;

import securityinjection.SettingsSecurityCodeConfigurer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class HiltSettingsSecurityCodeViewController extends BaseTopBarFragment {
  private ContextWrapper componentContext;

  private boolean componentInjected;

  private boolean externallyProvidedContext;

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
      externallyProvidedContext = ContextUtils.isHiltWrapped(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!componentInjected) {
      componentInjected = true;
      ((SettingsSecurityCodeConfigurer) ((GeneratedComponentManager) ComponentAccessor.findComponent(this)).generatedComponent()).configure((SettingsSecurityCodeViewController) ComponentAccessor.findComponent(this));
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
    Preconditions.checkState(!(componentContext != null && FragmentContextHelper.unwrapActivity(componentContext)  != activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
